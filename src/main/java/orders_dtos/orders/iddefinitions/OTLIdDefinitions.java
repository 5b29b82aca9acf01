package orders_dtos.orders.iddefinitions;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * Holder for order-line ids. Each travels in JSON as its plain id string, also as a map key.
 */
public interface OTLIdDefinitions {
    /**
     * The system's id for an order line. Equality and hashing come from the id string alone, so
     * ids with the same text are one map key.
     */
    @Value
    @AllArgsConstructor(onConstructor_ = @JsonCreator(mode = JsonCreator.Mode.DELEGATING))
    class OTLId {
        @JsonValue
        String id;
    }

    /**
     * The id a user gives the order line, beside the system's OTLId.
     */
    @Value
    @AllArgsConstructor(onConstructor_ = @JsonCreator(mode = JsonCreator.Mode.DELEGATING))
    class UserOTLId {
        @JsonValue
        String id;
    }
}
