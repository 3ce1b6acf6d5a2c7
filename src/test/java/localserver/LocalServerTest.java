/*
 * Tests the local server directly over HTTP, without Robolectric. Each test starts a fresh server
 * on port 0, so the system picks any free port, and serves it from the data folder. post sends
 * form fields and parses the JSON reply. The tests cover template categories and paged lists, the
 * issuing and checking of access tokens on image endpoints, and text recognition of a bundled
 * image.
 */
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server's own rules that the app relies on: template paging by type and category, the token check, OCR by tesseract. */
public class LocalServerTest {
    private LocalServer server;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Form fields come as alternating name and value pairs; an odd count makes form[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private JsonObject post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // port() gives the port actually bound, since the server was asked for port 0.
        Request request = new Request.Builder().url("http://localhost:" + server.port() + path).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void templateListsFollowTypeCategoryAndPage() throws Exception {
        assertEquals(2, post("/appManage/app/ae/u/catlist", "type", "videoae").getAsJsonArray("data").size());
        // Category 11 holds three items, so page 2 with a page size of 2 starts at the third item,
        // whose id is "1103".
        JsonObject page = post("/appManage/app/aepsd/u/sameList", "type", "videoae", "category", "11",
                "page", "2", "pageSize", "2");
        assertEquals(3, page.get("total").getAsInt());
        assertEquals("1103", page.getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
        // Page 3 with a page size of 2 would begin at item five, past the total of three, so its
        // data is empty.
        assertEquals(0, post("/appManage/app/aepsd/u/sameList", "category", "11", "page", "3", "pageSize", "2")
                .getAsJsonArray("data").size());
    }

    @Test
    public void baiduEndpointsWantAnIssuedTokenAndOcrReadsText() throws Exception {
        String image = Base64.getEncoder().encodeToString(
                java.nio.file.Files.readAllBytes(new File("stubs/server/data/media/cover.png").toPath()));
        // A token the server never issued is refused with error_code 110.
        assertEquals(110, post("/rest/2.0/image-process/v1/style_trans?access_token=24.forged", "image", image)
                .get("error_code").getAsInt());
        // A token request without client_secret gets an error instead of a token.
        assertTrue(post("/oauth/2.0/token", "grant_type", "client_credentials", "client_id", "k").has("error"));

        String token = post("/oauth/2.0/token", "grant_type", "client_credentials", "client_id", "k",
                "client_secret", "s").get("access_token").getAsString();
        JsonObject styled = post("/rest/2.0/image-process/v1/style_trans?access_token=" + token, "image", image,
                "option", "cartoon");
        // "iVBOR" is how a PNG's signature bytes begin in base64, so the styled result is a PNG
        // image.
        assertTrue(styled.get("image").getAsString().startsWith("iVBOR"));

        // The OCR image is read from the test classpath, and the first line recognised must be the
        // exact expected text.
        String text = Base64.getEncoder().encodeToString(getClass().getResourceAsStream("/ocr.png").readAllBytes());
        JsonObject ocr = post("/rest/2.0/ocr/v1/accurate_basic?access_token=" + token, "image", text);
        assertEquals("HELLO OCR 42", ocr.getAsJsonArray("words_result").get(0).getAsJsonObject().get("words").getAsString());
    }
}
