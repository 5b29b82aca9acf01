/*
 * Tests how step and stage names resolve: a name that matches a fixed constant, ignoring case,
 * becomes that constant, and any other name becomes a custom wrapper keeping its text. The records
 * bind fields with the library's deserializers the way a caller's request body would. The general
 * deserializers accept any name, while the fixed-only ones refuse names that no fixed constant
 * has.
 */
package valvoria.tna_template;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import org.junit.jupiter.api.Test;
import valvoria.tna_template.TnaStepDTOs.CustomTnaStage;
import valvoria.tna_template.TnaStepDTOs.CustomTnaStep;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStage;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStep;
import valvoria.tna_template.TnaStepDTOs.TnaStage;
import valvoria.tna_template.TnaStepDTOs.TnaStep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TnaStepDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    /** A caller's own request body, binding its fields with the library's deserializers. */
    record Steps(@JsonDeserialize(using = TnaStepDTOs.TnaStepDeserializer.class) TnaStep step,
                 @JsonDeserialize(using = TnaStepDTOs.FixedTnaStepDeserializer.class) FixedTnaStep fixedStep) { }

    /**
     * Mirrors Steps for stages: the general field takes any name, the fixed field only a fixed
     * stage name.
     */
    record Stages(@JsonDeserialize(using = TnaStepDTOs.TnaStageDeserializer.class) TnaStage stage,
                  @JsonDeserialize(using = TnaStepDTOs.FixedTnaStageDeserializer.class) FixedTnaStage fixedStage) { }

    @Test
    void stepsResolveToFixedStepsFirstThenCustomOnes() throws Exception {
        // "fabric mrl" matches the fixed step ignoring case; "PCD" matches none, so it becomes a
        // custom step.
        assertEquals(FixedTnaStep.FABRIC_MRL, TnaStep.fromString("fabric mrl"));
        assertEquals(new CustomTnaStep("PCD"), TnaStep.fromString("PCD"));
        // The test expects a custom step to keep its text as given, so "Foo" and "foo" are
        // different custom steps.
        assertNotEquals(new CustomTnaStep("foo"), TnaStep.fromString("Foo"));

        // The general field turns an unknown name into a custom step; the fixed field resolves the
        // long ex-factory name to the same constant getExFactoryStep returns.
        Steps steps = mapper.readValue("{\"step\":\"Wash Dry\",\"fixedStep\":\"ex-factory/ shipment date/ cut off/ vessel forwarding\"}", Steps.class);
        assertEquals(new CustomTnaStep("Wash Dry"), steps.step());
        assertEquals(FixedTnaStep.getExFactoryStep(), steps.fixedStep());

        // The fixed-only deserializer refuses a custom name, and the message names the text that
        // was refused.
        JsonMappingException refused = assertThrows(JsonMappingException.class,
                () -> mapper.readValue("{\"fixedStep\":\"Wash Dry\"}", Steps.class));
        assertTrue(refused.getMessage().contains("Invalid Fixed step name: Wash Dry"), refused.getMessage());
    }

    @Test
    void stagesResolveToFixedStagesFirstThenCustomOnes() throws Exception {
        // Lower-case "production" still resolves to the fixed stage; "Sampling" becomes a custom
        // stage.
        assertEquals(FixedTnaStage.PRODUCTION, TnaStage.fromString("production"));
        assertEquals(new CustomTnaStage("Sampling"), TnaStage.fromString("Sampling"));

        Stages stages = mapper.readValue("{\"stage\":\"Sampling\",\"fixedStage\":\"post production\"}", Stages.class);
        assertEquals(new CustomTnaStage("Sampling"), stages.stage());
        assertEquals(FixedTnaStage.POST_PRODUCTION, stages.fixedStage());

        // The stage message differs from the step one, with no colon before the name, so the check
        // matches it exactly.
        JsonMappingException refused = assertThrows(JsonMappingException.class,
                () -> mapper.readValue("{\"fixedStage\":\"Sampling\"}", Stages.class));
        assertTrue(refused.getMessage().contains("Invalid Fixed stage name Sampling"), refused.getMessage());
    }
}
