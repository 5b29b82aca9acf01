/*
 * Defines two string-keyed status enums for order template progress, and Jackson writes each one
 * as its key text. The completion state can also be read back from its key or looked up from a
 * human-readable label, and both lookups ignore case.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Arrays;

public interface TOTProgressDTOs {
    /**
     * This enum has no factory of its own, and its JSON form comes from the key returned by
     * toString.
     */
    public static enum TotDefinitionState {
        TOT_DEFINED("TOT_DEFINED"),
        TOT_UNDEFINED("TOT_UNDEFINED");
        private final String key;

        private TotDefinitionState(String key) {
            this.key = key;
        }

        @JsonValue
        public String toString() {
            return this.key;
        }

        public String getKey() {
            return key;
        }
    }

    public static enum TotCompletionState {
        TOT_NOT_STARTED("TOT_NOT_STARTED", "NOT STARTED"),
        TOT_IN_PROGRESS("TOT_IN_PROGRESS", "IN PROGRESS"),
        TOT_COMPLETE("TOT_COMPLETE", "COMPLETED"),
        TOT_CLOSED("TOT_CLOSED", "CLOSED");
        private final String key;
        private final String displayName;

        private TotCompletionState(String key, String displayName) {
            this.key = key;
            this.displayName = displayName;
        }

        /**
         * Scans the constants in declaration order and returns the first whose key matches
         * ignoring case, so "tot_complete" gives TOT_COMPLETE. A null or unknown key matches none
         * and raises IllegalArgumentException, which is how an invalid JSON value fails.
         */
        @JsonCreator
        public static TotCompletionState fromString(String key) {
            return Arrays.stream(values())
                    .filter(s -> s.key.equalsIgnoreCase(key))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Invalid key: " + key + " for TotCompletionState"));
        }

        /**
         * Maps a label such as "completed" to TOT_COMPLETE. Labels differ from keys, so passing
         * "TOT_COMPLETE" here fails.
         */
        public static TotCompletionState fromDisplayName(String displayName) {
            return Arrays.stream(values())
                    .filter(s -> s.displayName.equalsIgnoreCase(displayName))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Invalid display name: " + displayName + " for TotCompletionState"));
        }

        @JsonValue
        public String toString() {
            return this.key;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getKey() {
            return key;
        }
    }

}
