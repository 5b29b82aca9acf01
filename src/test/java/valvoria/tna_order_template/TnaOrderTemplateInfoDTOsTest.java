/*
 * Round-trips the order-template info DTOs through a default ObjectMapper. The info helper builds
 * a fully filled entry whose dates are offsets from one delivery date and whose steps mix a fixed
 * and a custom step. The tests check the single entry, the account-and-ids request with its strict
 * property rules, and the response map keyed by OTLId with its snake_case property name.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.UserOTLId;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import valvoria.AccountDTOs.AccountId;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.AccountIdAndOTLIdsReqDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TOTStepInfoDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateAndStepWiseInfoDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateInfoByOTLIdResponseDTO;
import valvoria.tna_template.TnaStepDTOs.CustomTnaStep;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStep;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TnaOrderTemplateInfoDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Built in the default time zone; dates travel as epoch milliseconds and come back in the
     * default zone, so Joda equality holds after a round trip in the same JVM.
     */
    private final DateTime delivery = new DateTime(2026, 5, 1, 0, 0);

    /**
     * Only the ids vary with otlId, so two calls give distinct map values. The second step is not
     * flagged critical and has a completion date one day after its target: target is delivery
     * minus 10 days, completion delivery minus 9.
     */
    private TnaOrderTemplateAndStepWiseInfoDTO info(String otlId) {
        return TnaOrderTemplateAndStepWiseInfoDTO.builder()
                .accountId(new AccountId("acc-1"))
                .otlId(new OTLId(otlId))
                .userOTLId(new UserOTLId("user-" + otlId))
                .buyer("Buyer").style("Style").productTypes(List.of("Shirt"))
                .minDeliveryDate(delivery).maxDeliveryDate(delivery.plusDays(7))
                .definitionState(TOTProgressDTOs.TotDefinitionState.TOT_DEFINED)
                .completionState(TOTProgressDTOs.TotCompletionState.TOT_IN_PROGRESS)
                .totStepsInfo(List.of(
                        TOTStepInfoDTO.builder().order(1).tnaStep(FixedTnaStep.FABRIC_MRL).critical(true)
                                .targetDate(delivery.minusDays(30)).build(),
                        TOTStepInfoDTO.builder().order(2).tnaStep(new CustomTnaStep("Wash Dry"))
                                .targetDate(delivery.minusDays(10)).completionDate(delivery.minusDays(9)).build()))
                .updatedAt(delivery.minusDays(40))
                .build();
    }

    @Test
    void orderTemplateInfoReadsBackFromItsOwnJson() throws Exception {
        TnaOrderTemplateAndStepWiseInfoDTO info = info("otl-1");
        String json = mapper.writeValueAsString(info);
        // The date appears as a bare number of milliseconds, not a formatted string.
        assertTrue(json.contains("\"minDeliveryDate\":" + delivery.getMillis()), json);
        // A fixed step is written as its display name "Fabric MRL", not its constant name.
        assertTrue(json.contains("\"tnaStep\":\"Fabric MRL\""), json);
        assertEquals(info, mapper.readValue(json, TnaOrderTemplateAndStepWiseInfoDTO.class));
        // An unknown "extra" property is ignored for this type, unlike the request type tested
        // below.
        assertEquals(info, mapper.readValue(json.replaceFirst("\\{", "{\"extra\":1,"), TnaOrderTemplateAndStepWiseInfoDTO.class));
    }

    @Test
    void accountAndOtlIdsRequestNeedsAccountIdAndKnownPropertiesOnly() throws Exception {
        // Ids are read from plain strings, both for the account and for each OTLId in the list.
        AccountIdAndOTLIdsReqDTO request = mapper.readValue(
                "{\"accountId\":\"acc-1\",\"otlIds\":[\"otl-1\",\"otl-2\"]}", AccountIdAndOTLIdsReqDTO.class);
        assertEquals(new AccountIdAndOTLIdsReqDTO(new AccountId("acc-1"), List.of(new OTLId("otl-1"), new OTLId("otl-2"))), request);
        // Leaving out accountId fails the read, so the request cannot be built without an account.
        assertThrows(JsonMappingException.class,
                () -> mapper.readValue("{\"otlIds\":[\"otl-1\"]}", AccountIdAndOTLIdsReqDTO.class));
        // An unknown property such as "po" is refused, not skipped.
        assertThrows(UnrecognizedPropertyException.class,
                () -> mapper.readValue("{\"accountId\":\"acc-1\",\"otlIds\":[],\"po\":\"x\"}", AccountIdAndOTLIdsReqDTO.class));
    }

    @Test
    void responseIsKeyedByOtlIdInSnakeCase() throws Exception {
        // OTLId is a map key here, so it must also be written and read as a plain string key.
        TnaOrderTemplateInfoByOTLIdResponseDTO response = new TnaOrderTemplateInfoByOTLIdResponseDTO(
                Map.of(new OTLId("otl-1"), info("otl-1"), new OTLId("otl-2"), info("otl-2")));
        String json = mapper.writeValueAsString(response);
        // The property name is snake_case even though the getter is camelCase; the prefix check
        // holds whichever entry is written first, since both ids start with "otl-".
        assertTrue(json.startsWith("{\"tot_info_by_otl_id\":{\"otl-"), json);
        assertEquals(response, mapper.readValue(json, TnaOrderTemplateInfoByOTLIdResponseDTO.class));
    }
}
