package valvoria.utils.serializationutils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import org.joda.time.DateTime;

import java.io.IOException;

/**
 * Writes a DateTime as a JSON number of epoch milliseconds and reads it back.
 */
public interface DateTimeSerializationUtils {
    public static class DateTimeAsEpochSerializer extends JsonSerializer<DateTime> {
        public void serialize(DateTime value, JsonGenerator generator, SerializerProvider provider) throws IOException {
            // Only the instant is written and the time zone is dropped. A DateTime in a
            // non-default zone therefore reads back unequal under DateTime.equals.
            generator.writeNumber(value.getMillis());
        }
    }

    public static class DateTimeFromEpochDeserializer extends JsonDeserializer<DateTime> {
        /**
         * Gives the same instant in the default time zone; a non-numeric value fails.
         */
        public DateTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Epoch 0 gives 1970-01-01T00:00Z shown in the local zone.
            return new DateTime(parser.getLongValue());
        }
    }
}
