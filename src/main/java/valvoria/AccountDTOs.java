package valvoria;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * Holder for account identity types.
 */
public interface AccountDTOs {
    /**
     * Travels in JSON as the plain id string and reads back from it.
     */
    @Value
    @AllArgsConstructor(onConstructor_ = @JsonCreator(mode = JsonCreator.Mode.DELEGATING))
    class AccountId {
        /**
         * The whole JSON value is this string. The delegating constructor reads a bare string
         * back, never an object.
         */
        @JsonValue
        String id;
    }
}
