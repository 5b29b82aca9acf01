/*
 * Command-line program that reads one order-template info response file and prints it in two
 * forms. Control runs from the argument check, through reading the whole file into the response
 * DTO, to one header line per order line followed by its steps, and ends with the response written
 * back as pretty-printed JSON.
 */
package valvoria;

import com.fasterxml.jackson.databind.ObjectMapper;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TOTStepInfoDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateAndStepWiseInfoDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateInfoByOTLIdResponseDTO;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStep;

import java.io.File;

/**
 * Reads an order-template info response, as a caller of the planning API receives it, and prints
 * each order line's steps, then the response written back as JSON.
 */
public class TnaOrderTemplateInfoExample {
    public static void main(String[] args) throws Exception {
        // Exactly one argument is needed; otherwise usage goes to stderr and the process exits
        // with status 2 before any file is touched.
        if (args.length != 1) {
            System.err.println("usage: TnaOrderTemplateInfoExample <response.json>");
            System.exit(2);
        }
        ObjectMapper mapper = new ObjectMapper();
        // A missing file or JSON that does not fit the DTO throws straight out of main.
        TnaOrderTemplateInfoByOTLIdResponseDTO response =
                mapper.readValue(new File(args[0]), TnaOrderTemplateInfoByOTLIdResponseDTO.class);
        response.getTotInfoByOtlId().forEach((otlId, info) -> {
            System.out.printf("%s (user OTL id %s): buyer %s, style %s, %s%n", otlId.getId(),
                    info.getUserOTLId().getId(), info.getBuyer(), info.getStyle(),
                    info.getCompletionState().getDisplayName());
            for (TOTStepInfoDTO step : info.getTotStepsInfo()) {
                // A step shows as "fixed" only when it is a FixedTnaStep, and anything else as
                // "custom"; the target date keeps just its calendar day.
                System.out.printf("  %d. %s [%s] target %s%n", step.getOrder(), step.getTnaStep().getName(),
                        step.getTnaStep() instanceof FixedTnaStep ? "fixed" : "custom",
                        step.getTargetDate().toLocalDate());
            }
        });
        // Written back with the same mapper, so the output shows the wire format the DTOs produce.
        System.out.println(mapper.writerWithDefaultPrettyPrinter().writeValueAsString(response));
    }
}
