/*
 * Checks that both template progress enums are written as their constant keys, read back from a
 * key in any case, and that unknown keys or display names are refused.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;
import valvoria.tna_order_template.TOTProgressDTOs.TotCompletionState;
import valvoria.tna_order_template.TOTProgressDTOs.TotDefinitionState;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TOTProgressDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void progressStatesTravelAsTheirKeys() throws Exception {
        // Written as the key, not the display name.
        assertEquals("\"TOT_COMPLETE\"", mapper.writeValueAsString(TotCompletionState.TOT_COMPLETE));
        assertEquals("\"TOT_UNDEFINED\"", mapper.writeValueAsString(TotDefinitionState.TOT_UNDEFINED));
        // Reading ignores case: the lower-case key still maps to TOT_IN_PROGRESS.
        assertEquals(TotCompletionState.TOT_IN_PROGRESS, mapper.readValue("\"tot_in_progress\"", TotCompletionState.class));
        // Display names differ from keys: "COMPLETED" maps to TOT_COMPLETE, while the key itself
        // is no display name.
        assertEquals(TotCompletionState.TOT_COMPLETE, TotCompletionState.fromDisplayName("COMPLETED"));
    }

    @Test
    void unknownKeysAndDisplayNamesAreRefused() {
        // An unknown key surfaces from Jackson as a mapping error; the direct lookups throw
        // IllegalArgumentException, null included.
        assertThrows(JsonMappingException.class, () -> mapper.readValue("\"DONE\"", TotCompletionState.class));
        assertThrows(IllegalArgumentException.class, () -> TotCompletionState.fromString(null));
        assertThrows(IllegalArgumentException.class, () -> TotCompletionState.fromDisplayName("TOT_COMPLETE"));
    }
}
