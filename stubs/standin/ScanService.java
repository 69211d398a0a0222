/*
 * Stand-in for the scanner's product server (scan.example): the product lookup of a scanned product code
 * that BarCodeScanResultActivity makes (/product?barcode=CODE, read by ProductInfoCallback: name,
 * content1 (specification), content2 (origin), price), and its about page (/about.html, opened by
 * OpenAboutPageTask). Answered from stubs/standin/data/scan-products.json; see StandInServer.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class ScanService implements StandInServer.Service {

    @Override
    public String[] hosts() {
        return new String[]{"scan.example"};
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Request request) throws IOException {
        if (request.path.equals("/product")) {
            JsonObject products = JsonParser.parseString(StandInServer.data("scan-products.json")).getAsJsonObject();
            String code = request.param("barcode");
            if (code != null && products.has(code)) {
                return StandInServer.Reply.json(products.get(code).toString());
            }
            JsonObject error = new JsonObject();
            error.addProperty("errno", 404);
            error.addProperty("errmsg", "unknown barcode");
            return StandInServer.Reply.json(error.toString());
        }
        if (request.path.equals("/about.html")) {
            return new StandInServer.Reply(200, "text/html; charset=utf-8",
                    "<html><body><h1>Scan</h1><p>QR codes and product codes.</p></body></html>"
                            .getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }
}
