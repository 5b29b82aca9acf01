/*
 * Pins down, through assertions, how the permission types are found from strings and how
 * role-to-permission payloads travel through a plain Jackson ObjectMapper. Role lookups are tried
 * both by constant name and by display label, and permission codes by constant name only. The JSON
 * test covers a whole request, a wrapper of role-to-permission entries, a bare Role and duplicate
 * permissions. The tests share only the mapper and can run in any order.
 */
package valvoria;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import valvoria.PermissionDTOs.AddUpdateRoleToPermissionsRequest;
import valvoria.PermissionDTOs.PermissionCode;
import valvoria.PermissionDTOs.PlanningRole;
import valvoria.PermissionDTOs.Role;
import valvoria.PermissionDTOs.RoleToPermission;
import valvoria.PermissionDTOs.RoleToPermissions;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PermissionDTOsTest {
    /**
     * A default mapper with no modules or settings, so any naming or conversion these tests see
     * must come from annotations on the DTO types themselves.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void rolesAreFoundByConstantNameOrDisplayLabel() {
        // fromStringOpt matches a constant name ignoring case, so "factory_gm" finds FACTORY_GM,
        // but the label "Factory GM" finds nothing, and null gives empty rather than an exception.
        assertEquals(Optional.of(PlanningRole.FACTORY_GM), PlanningRole.fromStringOpt("factory_gm"));
        assertEquals(Optional.empty(), PlanningRole.fromStringOpt("Factory GM"));
        assertEquals(Optional.empty(), PlanningRole.fromStringOpt(null));
        // Ties toString to fromStringOpt: whatever text toString gives for any constant must look
        // that same constant up again.
        for (PlanningRole role : PlanningRole.values()) {
            assertEquals(Optional.of(role), PlanningRole.fromStringOpt(role.toString()));
        }
        // fromRoleName works the other way: it matches the display label ignoring case, and a
        // constant name such as "FACTORY_GM" gives empty.
        assertEquals(Optional.of(PlanningRole.FACTORY_GM), PlanningRole.fromRoleName("factory gm"));
        assertEquals(Optional.empty(), PlanningRole.fromRoleName("FACTORY_GM"));
        // One label per constant; the test fixes which labels come first and last, so reordering
        // the roles or the list breaks it.
        List<String> names = PlanningRole.getRoleNames();
        assertEquals(PlanningRole.values().length, names.size());
        assertEquals("Master Planner", names.get(0));
        assertEquals("Senior Manager", names.get(names.size() - 1));
    }

    @Test
    void permissionCodesAreFoundByConstantNameIgnoringCase() {
        // Case is ignored but spelling is not: "read_Order" finds READ_ORDER, while a space in
        // place of the underscore finds nothing.
        assertEquals(Optional.of(PermissionCode.READ_ORDER), PermissionCode.fromStringOpt("read_Order"));
        assertEquals(Optional.empty(), PermissionCode.fromStringOpt("READ ORDER"));
        assertEquals(Optional.empty(), PermissionCode.fromStringOpt(null));
    }

    @Test
    void roleToPermissionRequestsTravelAsJson() throws Exception {
        AddUpdateRoleToPermissionsRequest request = AddUpdateRoleToPermissionsRequest.builder()
                .accountId(new AccountDTOs.AccountId("acc-1"))
                .rolesAndPermissions(List.of(
                        RoleToPermission.builder().role(PlanningRole.MASTER_PLANNER)
                                .permissions(Set.of(PermissionCode.READ_ORDER, PermissionCode.READ_WRITE_ORDER)).build(),
                        RoleToPermission.builder().role(PlanningRole.DMM)
                                .permissions(Set.of(PermissionCode.ANALYTICS_USER)).build()))
                .build();
        // Equality after the round trip means the account id, every role and every permission set
        // are written and read back intact.
        String json = mapper.writeValueAsString(request);
        assertEquals(request, mapper.readValue(json, AddUpdateRoleToPermissionsRequest.class));

        // Permissions read into a set, so a code repeated in JSON is kept once instead of failing.
        RoleToPermission twice = mapper.readValue(
                "{\"role\":\"DMM\",\"permissions\":[\"READ_ORDER\",\"READ_ORDER\"]}", RoleToPermission.class);
        assertEquals(Set.of(PermissionCode.READ_ORDER), twice.getPermissions());

        // A Role reads from roleId and roleName, and for FACTORY_GM must equal what toRole builds.
        assertEquals(PlanningRole.FACTORY_GM.toRole(),
                mapper.readValue("{\"roleId\":\"FACTORY_GM\",\"roleName\":\"Factory GM\"}", Role.class));
        // The wrapper holds its entries as a list under roleToPermissions, each entry reading like
        // a single RoleToPermission.
        RoleToPermissions all = mapper.readValue(
                "{\"roleToPermissions\":[{\"role\":\"DIRECTOR\",\"permissions\":[\"READ_TEAM\"]}]}", RoleToPermissions.class);
        assertEquals(List.of(RoleToPermission.builder().role(PlanningRole.DIRECTOR)
                .permissions(Set.of(PermissionCode.READ_TEAM)).build()), all.getRoleToPermissions());
    }
}
