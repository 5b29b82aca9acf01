/*
 * Models TNA steps and stages as either a fixed catalogue entry or a free-text custom value, with
 * Jackson deserializers that turn a JSON node's text into one of them. The open deserializers call
 * TnaStep.fromString or TnaStage.fromString, which first try a case-insensitive match against the
 * enum names and fall back to a custom wrapper around the raw text. The fixed-only deserializers
 * skip that fallback and fail instead. On output every variant serializes as its plain name string
 * through @JsonValue, so a fixed and a custom value with the same text look identical in JSON
 * while staying unequal in Java.
 */
package valvoria.tna_template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import lombok.SneakyThrows;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;

public interface TnaStepDTOs {
    /**
     * For TnaStep-typed values this never rejects input: any text that does not name a fixed step
     * becomes a CustomTnaStep.
     */
    public static class TnaStepDeserializer extends JsonDeserializer<TnaStep> {
        public TnaStep deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            // Reading the value as a tree and taking asText accepts strings as well as numbers or
            // booleans, which arrive as their textual form; a JSON 12, for example, becomes the
            // custom step "12".
            String step = ((JsonNode) parser.readValueAsTree()).asText();
            return TnaStep.fromString(step);
        }
    }

    /**
     * Used where only catalogue steps are allowed, since there is no custom fallback here.
     */
    public static class FixedTnaStepDeserializer extends JsonDeserializer<FixedTnaStep> {
        // Unknown step names surface as a plain checked Exception
        @SneakyThrows
        public FixedTnaStep deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            String step = ((JsonNode) parser.readValueAsTree()).asText();
            // fromStepName ignores case, so "lab dip approval" resolves to LAB_DIP_APPROVAL.
            // Spacing must still match exactly, so "Lab Dip Submission-R1" finds no match and
            // triggers the exception.
            return FixedTnaStep.fromStepName(step).orElseThrow(() -> new Exception("Invalid Fixed step name: " + step + " received."));
        }
    }

    /**
     * Common view of fixed and custom steps. getName returns the display text for both kinds, and
     * that text is also what serialization writes.
     */
    public interface TnaStep {
        String getName();

        /**
         * Fixed names take priority: "fabric mrl" returns FABRIC_MRL, which later serializes as
         * "Fabric MRL" in its canonical casing, while "Fabric Wash" matches nothing and is kept
         * verbatim as a CustomTnaStep. Because of this order, a step built here is custom only
         * when its text is not a fixed name.
         */
        static TnaStep fromString(String step) {
            Optional<FixedTnaStep> fixedTnaStep = FixedTnaStep.fromStepName(step);
            return fixedTnaStep.isPresent() ? fixedTnaStep.get() : new CustomTnaStep(step);
        }
    }

    /**
     * Catalogue of predefined steps in which each constant's display name is both its JSON form
     * and its lookup key. Some constants, such as PCD, PSD, PED and EX_FACTORY, combine several
     * slash-separated labels into one name, and that whole string must be matched.
     */
    public static enum FixedTnaStep implements TnaStep {
        GREIGE_BOOKING("Greige Booking"),
        ORDER_RECEIPT("Order Receipt"),
        FABRIC_MRL("Fabric MRL"),
        INTERLINING_MRL("Interlining MRL"),
        TRIM_MRL("Trim MRL"),
        DROP_DEAD_DATE_FOR_TRIM_INDENT_RELEASE("Drop Dead Date For Trim Indent Release"),
        POLYBAG_AND_CARTON_BOOKING_DATE("Polybag And Carton Booking Date"),
        INTERLINING_COMPATIBILITY_REPORT("Interlining Compatibility Report"),
        THREAD_COMPATIBILITY_REPORT("Thread Compatibility Report"),
        GCR_REPORT("GCR Report"),
        NEEDLE_COMPATIBILITY_REPORT("Needle Compatibility Report"),
        FABRIC_RM_APPROVAL("Fabric RM Approval"),
        COLOUR_AND_STRIKEOFF_SUBMISSION_R1("Colour And Strikeoff Submission - R1"),
        COLOUR_AND_STRIKEOFF_COMMENTS_R1("Colour And Strikeoff Comments - R1"),
        COLOUR_AND_STRIKEOFF_SUBMISSION_R2("Colour And Strikeoff Submission - R2"),
        COLOUR_AND_STRIKEOFF_COMMENTS_R2("Colour And Strikeoff Comments - R2"),
        PROTO_COMMENTS("Proto Comments"),
        HANDLOOM_SUBMISSION("Handloom Submission"),
        HANDLOOM_APPROVAL("Handloom Approval"),
        SIZE_SET_PATTERN("Size Set Pattern"),
        LAB_DIP_SUBMISSION("Lab Dip Submission"),
        LAB_DIP_APPROVAL("Lab Dip Approval"),
        LAB_DIP_SUBMISSION_R1("Lab Dip Submission - R1"),
        LAB_DIP_COMMENTS_R1("Lab Dip Comments - R1"),
        LAB_DIP_SUBMISSION_R2("Lab Dip Submission - R2"),
        LAB_DIP_COMMENTS_R2("Lab Dip Comments - R2"),
        FIT_SUBMISSION_R1("Fit Submission - R1"),
        FIT_COMMENTS_R1("Fit Comments - R1"),
        FIT_SUBMISSION_R2("Fit Submission - R2"),
        FIT_COMMENTS_R2("Fit Comments - R2"),
        THREE_D_CAD_APPROVAL("3D Cad Approval"),
        FOB_SUBMISSION("FOB Submission"),
        FOB_APPROVAL("FOB Approval"),
        EMBROIDERY_SUBMISSION("Embroidery Submission"),
        EMBROIDERY_APPROVAL("Embroidery Approval"),
        WASH_SUBMISSION("Wash Submission"),
        WASH_APPROVAL("Wash Approval"),
        PRINT_SUBMISSION("Print Submission"),
        PRINT_APPROVAL("Print Approval"),
        EMBROIDERY_SUBMISSION_PRINT_SUBMISSION("Embroidery Submission/ Print Submission"),
        EMBROIDERY_APPROVAL_PRINT_APPROVAL("Embroidery Approval/ Print Approval"),
        TRIM_SUBMISSION("Trim Submission"),
        TRIM_APPROVAL("Trim Approval"),
        BULK_SHADEBAND_SUBMISSION("Bulk Shadeband Submission"),
        BULK_SHADEBAND_APPROVAL("Bulk Shadeband Approval"),
        FPT_SUBMISSION("FPT Submission"),
        FPT_APPROVAL("FPT Approval"),
        PP_SAMPLE_SUBMISSION("PP Sample Submission"),
        PP_SAMPLE_APPROVAL("PP Sample Approval"),
        GPT_SUBMISSION("GPT Submission"),
        GPT_APPROVAL("GPT Approval"),
        BULK_FABRIC_EX_MILL("Bulk Fabric Ex-Mill"),
        FABRIC_INHOUSE("Fabric Inhouse"),
        FINAL_SEWING_TRIM_INDENT_ISSUED_DATE("Final Sewing Trim Indent Issued Date"),
        SEWING_TRIM_INHOUSE("Sewing Trim Inhouse"),
        FINAL_PACKING_TRIM_INDENT_ISSUED_DATE("Final Packing Trim Indent Issued Date"),
        PACKING_TRIM_INHOUSE("Packing Trim Inhouse"),
        PRODUCTION_PACKAGE_DATE("Production Package Date"),
        PRE_PRODUCTION_MEETING("Pre Production Meeting"),
        SIZE_SET_DATE("Size Set Date"),
        PCD("Bulk Cutting/ PCD/ Planned Cutting Date"),
        PSD("PSD/ Production Start Date/ Sewing Start Date"),
        PED("PED/ Production End Date/ Sewing End Date"),
        TOP_SUBMISSION("TOP Submission"),
        TOP_APPROVAL("TOP Approval"),
        FINISHING_AND_PACKING_START("Finishing And Packing Start"),
        FINISHING_AND_PACKING_END("Finishing and Packing End"),
        FINAL_INSPECTION("Final Inspection"),
        BUYER_AUDIT("Buyer Audit"),
        EX_FACTORY("Ex-factory/ Shipment Date/ Cut off/ Vessel Forwarding"),
        CP_MAKING("CP Making"),
        RISK_ANALYSIS("Risk Analysis"),
        MELANGE_YARN_BOOKING_AT_SUPPLIER("Melange Yarn Booking At Supplier"),
        TRIMS_DETAILS("Trims Details"),
        FAB_LAB_DIP_SUBMISSION_TO_BUYER("Fab Lab Dip Submission To Buyer"),
        FAB_LAB_DIP_APPROVAL_FROM_BUYER("Fab Lab Dip Approval From Buyer"),
        YARN_DIP_SUBMISSION_TO_BUYER("Yarn Dip Submission To Buyer"),
        YARN_DIP_APPROVAL_FROM_BUYER("Yarn Dip Approval From Buyer"),
        AOP_STRIKE_OFF_SUBMISSION_TO_BUYER("AOP Strike Off Submission To Buyer"),
        AOP_STRIKE_OFF_APPROVAL_BUYER("AOP Strike Off Approval Buyer"),
        VAP_STRIKE_OFF_SUBMISSION_TO_BUYER("VAP Strike Off Submission To Buyer"),
        VAP_STRIKE_OFF_AND_GRADING_APPROVAL_BUYER("VAP Strike Off And Grading Approval Buyer"),
        SPECIAL_ACC_SUBMISSION("Special Acc Submission"),
        SPECIAL_ACC_APPROVAL("Special Acc Approval"),
        FABRIC_SUBMISSION_IF_ANY_TO_BUYER("Fabric Submission If Any To Buyer"),
        DESIGN_FABRIC_TRIAL_RUN_RFD_INHOUSE("Design Fabric Trial Run RFD In-House"),
        FILE_TO_PATTERN_MASTER_FOR_PATTERN_TO_CAD("File To Pattern Master For Pattern To CAD"),
        FABRIC_PROGRAMMING("Fabric Programming"),
        TRIMS_PROGRAMMING("Trims Programming"),
        MERCH_BUDGET("Merch Budget"),
        FIT_SAMPLE_SUBMISSION("Fit Sample Submission"),
        FIT_SAMPLE_APPROVAL("Fit Sample Approval"),
        RED_SEAL_SAMPLE_SUBMISSION("Red Seal Sample Submission"),
        RED_SEAL_SAMPLE_APPROVAL("Red Seal Sample Approval"),
        RATE_APPROVAL_YARN_FABRIC("Rate Approval Yarn Fabric"),
        YARN_PO("Yarn PO"),
        FABRIC_PO("Fabric PO"),
        YARN_INHOUSE("Yarn In-House"),
        PURCHASE_FABRIC_INHOUSE("Purchase Fabric In-House"),
        YARN_DYEING_SENT("Yarn Dyeing Sent"),
        DYED_YARN_INWARD("Dyed Yarn Inward"),
        KNITTING_START("Knitting Start"),
        GREIGE_DELIVERY_TO_DYEING_OR_WASHING("Greige Delivery To Dyeing Or Washing"),
        SOLID_FABRIC_INWARD("Solid Fabric Inward"),
        YARN_DYED_FABRIC_INWARD("Yarn Dyed Fabric Inward"),
        SOLID_FABRIC_SENT_TO_AOP_SUPPLIER("Solid Fabric Sent To AOP Supplier"),
        AOP_FABRIC_INWARD("AOP Fabric Inward"),
        FABRIC_READY_FOR_CUTTING("Fabric Ready For Cutting"),
        RATE_APPROVAL_TRIMS("Rate Approval Trims"),
        SEWING_TRIMS_SUBMISSION("Sewing Trims Submission"),
        SEWING_TRIMS_APPROVAL("Sewing Trims Approval"),
        ACC_PO("Acc PO"),
        ACC_INWARD("Acc Inward"),
        SPECIAL_ACC_PO("Special Acc PO"),
        SPECIAL_ACC_INWARD("Special Acc Inward"),
        CARTOON_BOX_POLYBAG_MEASUREMENT_GIVEN_TO_PURCHASE("Cartoon Box, Poly Bag Measurement Given To Purchase"),
        PACKING_TRIMS_SUBMISSION("Packing Trims Submission"),
        PACKING_TRIMS_APPROVAL("Packing Trims Approval"),
        PP_GREEN_SEAL_SAMPLE_SUBMISSION("PP/ Green Seal Sample Submission"),
        PP_GREEN_SEAL_SAMPLE_APPROVAL("PP/ Green Seal Sample Approval"),
        ALL_SIZE_PATTERN("All Size Pattern"),
        WORK_ORDER_FILE("Work Order File"),
        CUTTING_TO_PACKING("Cutting To Packing"),
        CUTTING_START("Cutting Start"),
        CUTTING_END("Cutting End"),
        PRINTING_START("Printing Start"),
        PRINTING_END("Printing End"),
        EMBROIDERY_START("Embroidery Start"),
        EMBROIDERY_END("Embroidery End"),
        READY_FOR_SEWING("Ready For Sewing"),
        QA_CLEARANCE("QA Clearance"),
        FILE_RETURN_TO_MERCH_DEPT("File Return To Merch Dept"),
        TESTING_REPORT_AND_APPROVAL_FABRIC("Testing Report & Approval - Fabric"),
        SEWING_THREAD("Sewing Thread"),
        BUTTON("Button"),
        RIVET("Rivet"),
        LINING("Lining"),
        FUSING("Fusing"),
        CORD_STOPPER("Cord Stopper"),
        ELASTIC("Elastic"),
        ALL_TYPE_OF_LABELS("All Type of Labels"),
        ZIPPER("Zipper"),
        HOOK_AND_LOOP("Hook & Loop"),
        D_RING("D Ring"),
        TWILL_TAPE("Twill Tape"),
        POLYFILL("Polyfill"),
        HEAT_TRANSFER_STICKER("Heat Transfer Sticker"),
        SEAM_SEALING_TAPE("Seam Sealing Tape"),
        EYELETS("Eyelets"),
        QUICK_RELEASE_BUCKLE("Quick Release Buckle"),
        ADJUSTER("Adjuster"),
        CORD("Cord"),
        REFLECTIVE_TAPE("Reflective Tape"),
        HANGER("Hanger"),
        HANGTAG("Hangtag"),
        NOTICE_PAPER("Notice Paper"),
        PAPER_BOARD("Paper Board"),
        PIN_CLIP("Pin/Clip"),
        KIMBLE("Kimble"),
        COLLAR_STAND("Collar Stand"),
        CARTON_TAPE("Carton Tape"),
        CARTON("Carton"),
        CARTON_STICKER("Carton Sticker"),
        POLYBAG_STICKER("Polybag Sticker"),
        BARCODE_UPC_STICKER("Barcode, UPC Sticker"),
        SILICA_GEL("Silica Gel"),
        WRAPPING_FILM("Wrapping Film"),
        WATER_SOLVENT("Water Solvent"),
        CARD_SHEET("Card Sheet"),
        HANGER_SIZER("Hanger Sizer"),
        TESTING_REPORT_AND_APPROVAL_TRIMS("Testing Report & Approval - Trims"),
        PRE_PRODUCTION_SAMPLE_PPS_AND_APPROVAL("PRE PRODUCTION SAMPLE/ PPS/ & APPROVAL"),
        PRODUCTION_PLANNING_AND_LINE_SET_UP("Production Planning & Line Set Up"),
        CUT_PANEL_AND_INSPECTION("Cut Panel & Inspection"),
        FINISHING_PROCESS("Finishing Process"),
        PACKING_LIST_CREATION("Packing List Creation"),
        PACKING_LABELLING_AND_DISPATCH("Packing, Labelling & Dispatch"),
        EMBROIDERY("Embroidery"),
        MATERIAL_INSPECTION("Material Inspection"),
        POLYBAG("Polybag"),
        PRINTING("Printing"),
        PRINTING_AND_EMBROIDERY("Printing & Embroidery");

        /**
         * Held once and returned unchanged by toString, getStepName and getName, so all three give
         * the same text.
         */
        private final String stepName;

        @JsonValue
        public String toString() {
            return this.stepName;
        }

        private FixedTnaStep(String stepName) {
            this.stepName = stepName;
        }

        public String getStepName() {
            return this.stepName;
        }

        /**
         * Linear scan in declaration order that returns the first case-insensitive match. A null
         * or unmatched name yields an empty Optional rather than an exception, which leaves
         * callers to choose between a custom fallback and failure. If two names ever matched
         * ignoring case, the earlier constant would win.
         */
        public static Optional<FixedTnaStep> fromStepName(String step) {
            return Arrays.stream(values()).filter(s -> s.getStepName().equalsIgnoreCase(step)).findFirst();
        }

        public String getName() {
            return this.stepName;
        }

        /**
         * Named accessors let other code fetch key milestones by role. This one returns PSD, whose
         * display name includes "Sewing Start Date".
         */
        public static FixedTnaStep getSewingStartDateStep() {
            return PSD;
        }

        /**
         * Returns PCD, the step whose display name includes "Planned Cutting Date".
         */
        public static FixedTnaStep getPlannedCuttingDateStep() {
            return PCD;
        }

        /**
         * Returns EX_FACTORY, whose display name includes "Shipment Date".
         */
        public static FixedTnaStep getExFactoryStep() {
            return EX_FACTORY;
        }

        /**
         * Returns PED, whose display name includes "Sewing End Date".
         */
        public static FixedTnaStep getSewingEndDateStep() {
            return PED;
        }
    }

    /**
     * Wraps step text that is not in the catalogue. A CustomTnaStep built directly through its
     * constructor keeps whatever name it is given, including null or a fixed step's name; only
     * TnaStep.fromString routes fixed names to the enum.
     */
    public static final class CustomTnaStep implements TnaStep {
        private final String name;

        @JsonCreator
        public CustomTnaStep(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        @JsonValue
        public String toString() {
            return this.name;
        }


        /**
         * Value equality on the name, compared case-sensitively, with two null names counted as
         * equal, so "Wash" and "wash" are different custom steps. Because of the instanceof check,
         * a FixedTnaStep never equals a CustomTnaStep, even when both carry identical text.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof CustomTnaStep)) {
                return false;
            } else {
                CustomTnaStep other = (CustomTnaStep)o;
                Object thisName = this.getName();
                Object otherName = other.getName();
                if (thisName == null) {
                    if (otherName != null) {
                        return false;
                    }
                } else if (!thisName.equals(otherName)) {
                    return false;
                }

                return true;
            }
        }


        /**
         * Uses only the name, so the hash stays consistent with equals. The result starts at 1, is
         * multiplied by 59, and then adds the name's hash, or 43 for a null name, which gives 102
         * in that case.
         */
        public int hashCode() {
            int result = 1;
            Object name = this.getName();
            result = result * 59 + (name == null ? 43 : name.hashCode());
            return result;
        }
    }

    /**
     * Stage counterpart of TnaStepDeserializer: unknown stage text becomes a CustomTnaStage
     * instead of an error.
     */
    public static class TnaStageDeserializer extends JsonDeserializer<TnaStage> {
        public TnaStage deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            String stage = ((JsonNode) parser.readValueAsTree()).asText();
            return TnaStage.fromString(stage);
        }
    }

    public static class FixedTnaStageDeserializer extends JsonDeserializer<FixedTnaStage> {
        // Unknown stage names surface as a plain checked Exception
        @SneakyThrows
        public FixedTnaStage deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            String stage = ((JsonNode) parser.readValueAsTree()).asText();
            // Stage names are upper case, but matching ignores case, so "pre production" resolves
            // to PRE_PRODUCTION while "Pre-Production" does not.
            return FixedTnaStage.fromStageName(stage).orElseThrow(() -> new Exception("Invalid Fixed stage name " + stage + " received:"));
        }
    }

    public interface TnaStage {
        /**
         * Follows the same rule as TnaStep.fromString: "production" yields PRODUCTION, while
         * "Sampling" becomes a CustomTnaStage holding that exact text.
         */
        static TnaStage fromString(String stage) {
            Optional<FixedTnaStage> fixedTnaStage = FixedTnaStage.fromStageName(stage);
            return fixedTnaStage.isPresent() ? fixedTnaStage.get() : new CustomTnaStage(stage);
        }

        String getName();
    }

    /**
     * Five fixed phases whose upper-case names serve as both JSON form and lookup key.
     */
    public static enum FixedTnaStage implements TnaStage {
        ORDER_BOOKING("ORDER BOOKING"),
        ORDER_CONFIRMATION("ORDER CONFIRMATION"),
        PRE_PRODUCTION("PRE PRODUCTION"),
        PRODUCTION("PRODUCTION"),
        POST_PRODUCTION("POST PRODUCTION");

        private final String stage;

        private FixedTnaStage(String stage) {
            this.stage = stage;
        }

        @JsonValue
        public String toString() {
            return this.stage;
        }

        public String getName() {
            return this.stage;
        }

        /**
         * Returns the first case-insensitive match in declaration order, or an empty Optional for
         * a null or unknown name, in the same way as FixedTnaStep.fromStepName.
         */
        public static Optional<FixedTnaStage> fromStageName(String stage) {
            return Arrays.stream(values()).filter(s -> s.getName().equalsIgnoreCase(stage)).findFirst();
        }
    }

    /**
     * Follows the same contract as CustomTnaStep, but as a separate type, so a custom stage never
     * equals a custom step with the same name.
     */
    public static final class CustomTnaStage implements TnaStage {
        private final String name;

        @JsonCreator
        public CustomTnaStage(String name) {
            this.name = name;
        }

        @JsonValue
        public String toString() {
            return this.name;
        }

        public String getName() {
            return this.name;
        }


        /**
         * Compares names case-sensitively and treats two null names as equal, which matches
         * hashCode below. A FixedTnaStage is never equal to one of these.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof CustomTnaStage)) {
                return false;
            } else {
                CustomTnaStage other = (CustomTnaStage)o;
                Object thisName = this.getName();
                Object otherName = other.getName();
                if (thisName == null) {
                    if (otherName != null) {
                        return false;
                    }
                } else if (!thisName.equals(otherName)) {
                    return false;
                }

                return true;
            }
        }


        /**
         * Uses the same scheme as CustomTnaStep.hashCode: 59 plus the name's hash, or 102 for a
         * null name.
         */
        public int hashCode() {
            int result = 1;
            Object name = this.getName();
            result = result * 59 + (name == null ? 43 : name.hashCode());
            return result;
        }
    }
}
