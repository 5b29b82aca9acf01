/*
 * Defines the planning roles, the permission codes and the request and response shapes that map
 * roles to permission sets for an account. PlanningRole pairs each constant with a display name
 * and turns it into a Role value. Its lookups by constant name or by display name ignore case and
 * return empty when nothing matches. RoleToPermission ties one role to a set of codes, and the two
 * list wrappers carry several such pairs. Jacksonized builders let Jackson build the immutable
 * classes from JSON.
 */
package valvoria;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.extern.jackson.Jacksonized;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public interface PermissionDTOs {
    @RequiredArgsConstructor
    enum PlanningRole {
        MASTER_PLANNER("Master Planner"),
        FACTORY_PLANNER("Factory Planner"),
        JUNIOR_PLANNER("Junior Planner"),
        TNA_EXECUTIVE("TnA Executive"),
        REPORTING_USER("Reporting User"),
        DMM("DMM"),
        SENIOR_MERCHANDISER("Senior Merchandiser"),
        JUNIOR_MERCHANDISER("Junior Merchandiser"),
        CENTRAL_PLANNER("Central Planner"),
        FACTORY_GM("Factory GM"),
        FABRIC_REPRESENTATIVE("Fabric Representative"),
        TRIM_REPRESENTATIVE("Trim Representative"),
        DIRECTOR("Director"),
        SENIOR_MANAGER("Senior Manager");

        @Getter
        private final String roleName;

        /**
         * Matches the constant name, not the display name, so "master_planner" finds
         * MASTER_PLANNER but "Master Planner" does not. A null or unknown input gives an empty
         * Optional because equalsIgnoreCase(null) is false.
         */
        public static Optional<PlanningRole> fromStringOpt(final String stringId) {
            return Stream.of(PlanningRole.values())
                    .filter(role -> role.name().equalsIgnoreCase(stringId))
                    .findFirst();
        }

        /**
         * The Role always carries this constant's own display name, so the two fields cannot
         * disagree when built this way.
         */
        public Role toRole() {
            return new Role(this, this.getRoleName());
        }

        /**
         * Display names come back in declaration order, starting with "Master Planner".
         */
        public static List<String> getRoleNames() {
            return Arrays.stream(values())
                    .map(PlanningRole::getRoleName)
                    .collect(Collectors.toList());
        }

        /**
         * Matches the display name ignoring case, so "tna executive" finds TNA_EXECUTIVE while
         * "TNA_EXECUTIVE" finds nothing because of the underscore.
         */
        public static Optional<PlanningRole> fromRoleName(final String roleName) {
            return Stream.of(PlanningRole.values())
                    .filter(role -> role.getRoleName().equalsIgnoreCase(roleName))
                    .findFirst();
        }

        /**
         * Keeps string conversion on the constant name, so FACTORY_GM prints as "FACTORY_GM" and
         * not "Factory GM".
         */
        @Override
        public String toString() {
            return this.name();
        }
    }

    /**
     * Codes carry no display text, so renaming a constant changes which strings fromStringOpt
     * accepts.
     */
    enum PermissionCode {
        ACCOUNT_CONFIG_SETUP,
        FACTORY_LISTING,
        EMPLOYEES_LISTING,
        ORDER_ATTRIBUTES_LISTING,
        LEARNING_CURVES_LISTING,
        TNA_TEMPLATES_LISTING,

        TNA_UPDATES_VIEW,
        TNA_APPROVALS_VIEW,
        TNA_BOARD_VIEW,
        ORDERS_LISTING_VIEW,
        LL_BOARD_VIEW,
        HL_BOARD_VIEW,

        REQUEST_TNA_UPDATE_APPROVAL,
        UPDATE_TNA_APPROVAL_STATUS,
        WRITE_PRODUCT_TYPE,
        ALLOCATE_PRODUCT_TYPE,
        READ_PRODUCT_TYPE_LINE_WISE_EFFICIENCY,
        WRITE_PRODUCT_TYPE_LINE_WISE_EFFICIENCY,
        READ_SHIFT_MGMT,
        WRITE_SHIFT_MGMT,
        WRITE_UOM,
        WRITE_LEARNING_CURVE,
        READ_EMPLOYEE,
        WRITE_EMPLOYEE,
        READ_TEAM,
        WRITE_TEAM,
        READ_WRITE_TNA_TEMPLATE,
        WRITE_TNA_ORDER_TEMPLATE,
        READ_TNA_ORDER_TEMPLATE,
        WRITE_TNA_ORDER_TEMPLATE_STEP,
        READ_WRITE_TNA_BOARD,
        READ_WRITE_ORDER,
        READ_ORDER,
        READ_WRITE_LL_BOARD,
        READ_LL_BOARD,
        READ_WRITE_LL_BOARD_CONFIG,
        UPLOAD_ACTUALS,
        ANALYTICS_USER,

        // Dashboard permissions
        VIEW_PLANNER_DASHBOARD,
        VIEW_MERCHANDISER_DASHBOARD,

        // View OI app dashboard
        VIEW_OI_APP_DASHBOARD;

        /**
         * Same case-insensitive lookup by constant name, with empty returned for null or unknown
         * input.
         */
        public static Optional<PermissionCode> fromStringOpt(final String stringId) {
            return Stream.of(PermissionCode.values())
                    .filter(code -> code.name().equalsIgnoreCase(stringId))
                    .findFirst();
        }
    }

    @Data
    @Builder
    @Jacksonized
    @AllArgsConstructor
    public final class Role {
        private final PlanningRole roleId;
        private final String roleName;
    }

    @Data
    @Builder
    @Jacksonized
    @AllArgsConstructor
    final class AddUpdateRoleToPermissionsRequest {
        private final AccountDTOs.AccountId accountId;
        private final List<RoleToPermission> rolesAndPermissions;
    }

    @Data
    @Builder
    @Jacksonized
    final class RoleToPermission {
        private final PlanningRole role;
        /**
         * Being a set, duplicate codes for one role collapse into one entry.
         */
        private final Set<PermissionCode> permissions;
    }

    @Data
    @Builder
    @Jacksonized
    final class RoleToPermissions {
        private final List<RoleToPermission> roleToPermissions;
    }
}
