/*
 * Immutable data carriers exchanged as JSON: a per-order template summary with its ordered step
 * list, a request pairing one account with a list of OTL ids, and a response mapping each OTL id
 * to its summary. Jackson deserializes every class through its Lombok builder, so JSON property
 * names must match the builder methods. All DateTime fields share one serializer and deserializer
 * pair from DateTimeSerializationUtils.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import valvoria.AccountDTOs;
import valvoria.tna_template.TnaStepDTOs;
import valvoria.utils.serializationutils.DateTimeSerializationUtils;

import orders_dtos.orders.iddefinitions.OTLIdDefinitions;

import org.joda.time.DateTime;

public interface TnaOrderTemplateInfoDTOs {

    /**
     * Lombok makes the fields private and final with getters. toBuilder lets callers copy a
     * summary with a few changes. Unknown JSON properties are ignored rather than causing failure.
     */
    @Value
    @AllArgsConstructor
    @Builder(toBuilder = true)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TnaOrderTemplateAndStepWiseInfoDTO.TnaOrderTemplateAndStepWiseInfoDTOBuilder.class)
    class TnaOrderTemplateAndStepWiseInfoDTO {
        AccountDTOs.AccountId accountId;
        OTLIdDefinitions.OTLId otlId;
        OTLIdDefinitions.UserOTLId userOTLId;
        String buyer;
        String style;
        String season;
        String po;
        String erp;
        String color;
        List<String> productTypes;
        String productCategory;
        /**
         * Each DateTime field needs this pair of annotations. A field without them falls back to
         * whatever the ObjectMapper does by default, and it would no longer read the same format
         * it writes.
         */
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        DateTime minDeliveryDate;
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        DateTime maxDeliveryDate;
        TOTProgressDTOs.TotDefinitionState definitionState;
        TOTProgressDTOs.TotCompletionState completionState;
        List<TOTStepInfoDTO> totStepsInfo;
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        DateTime updatedAt;

        /**
         * The empty prefix makes Jackson call Lombok's unprefixed builder methods, such as
         * accountId(...). Lombok fills in the empty body.
         */
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class TnaOrderTemplateAndStepWiseInfoDTOBuilder { }
    }

    @Value
    @AllArgsConstructor
    @Builder(toBuilder = true)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TOTStepInfoDTO.TOTStepInfoDTOBuilder.class)
    class TOTStepInfoDTO {
        /**
         * Primitive int, so an order absent from the JSON builds as 0. critical is a Boolean and
         * stays null when absent.
         */
        int order;
        /**
         * Only reading is customised here; writing tnaStep uses Jackson's default serialization
         * for its type.
         */
        @JsonDeserialize(using = TnaStepDTOs.TnaStepDeserializer.class)
        TnaStepDTOs.TnaStep tnaStep;
        Boolean critical;
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        DateTime targetDate;
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        DateTime expectedDate;
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        DateTime completionDate;
        String additionalDetails;
        String completionDateUpdateReason;

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class TOTStepInfoDTOBuilder { }
    }

    /**
     * Unlike the other classes, this one does not ignore unknown properties, so extra request
     * fields fail deserialization unless the mapper is set to allow them.
     */
    @Value
    @AllArgsConstructor
    @Builder(toBuilder = true)
    @JsonDeserialize(builder = AccountIdAndOTLIdsReqDTO.AccountIdAndOTLIdsReqDTOBuilder.class)
    class AccountIdAndOTLIdsReqDTO {
        @NonNull AccountDTOs.AccountId accountId;
        @NonNull List<OTLIdDefinitions.OTLId> otlIds;

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class AccountIdAndOTLIdsReqDTOBuilder { }
    }

    /**
     * The snake-case strategy turns totInfoByOtlId into the key tot_info_by_otl_id. The builder
     * carries the same strategy so that reading expects that key too.
     */
    @Value
    @AllArgsConstructor
    @Builder
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TnaOrderTemplateInfoByOTLIdResponseDTO.TnaOrderTemplateInfoByOTLIdResponseDTOBuilder.class)
    class TnaOrderTemplateInfoByOTLIdResponseDTO {
        @NonNull Map<OTLIdDefinitions.OTLId, TnaOrderTemplateAndStepWiseInfoDTO> totInfoByOtlId;

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        public static class TnaOrderTemplateInfoByOTLIdResponseDTOBuilder { }
    }
}
