/*
 * Calls the app's services from NetWorkApi against the local test server started for each test,
 * blocking on the first emission of each observable. The assertions depend on the server's stub
 * data, such as twelve copywriting items of type 1 and sent codes it can report back.
 */
package com.zenrolin.jianying.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrolin.jianying.TestServer;
import com.zenrolin.jianying.bean.CopywritingBean;
import com.zenrolin.jianying.bean.UrlParseBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Turns alternating key and value arguments into a map; an odd count throws when reading past
     * the end.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void listsArePagedAndFilteredByType() {
        MainService service = NetWorkApi.getMainService();
        assertEquals(3, service.getCopywritingType().blockingFirst().getData().size());

        // Page 2 with page size 2 holds the third and fourth items of twelve; the first has id
        // "103".
        CopywritingBean page2 = service.getCopywritingList(map("typeId", "1", "page", "2", "pageSize", "2"))
                .blockingFirst();
        assertEquals(12, page2.getData().getTotal());
        assertEquals(2, page2.getData().getList().size());
        assertEquals("103", page2.getData().getList().get(0).getId());

        assertEquals("1", service.getMouldData(map("typeId", "1")).blockingFirst().getData().getList().get(1).getTypeId());
    }

    @Test
    public void codeIsCheckedOnceAndWrongCodesFail() {
        MainService service = NetWorkApi.getMainService();
        String phone = "13800001111";
        assertTrue(service.sendCode(map("phone", phone)).blockingFirst().isSuccess());
        // The code the server generated is read back from it, and the wrong code is picked to
        // differ from it.
        String code = server.sentCode(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";

        assertEquals("验证码错误", errorOf(service.checkCode(map("phone", phone, "code", wrong))).getMessage());
        assertTrue(service.checkCode(map("phone", phone, "code", code)).blockingFirst().isSuccess());
        // Checking the same correct code a second time fails with the app's ApiException, so a
        // code passes only once.
        assertTrue(errorOf(service.checkCode(map("phone", phone, "code", code)))
                instanceof CustomGsonConverterFactory.ApiException);
    }

    /**
     * Maps a success to an AssertionError and an error to itself, so the first emission is the
     * throwable to inspect either way.
     */
    private static Throwable errorOf(Observable<?> call) {
        return call.map(r -> (Throwable) new AssertionError("succeeded")).onErrorReturn(e -> e).blockingFirst();
    }

    @Test
    public void urlParseAnswersWithTheServedVideo() throws Exception {
        UrlParseBean parsed = NetWorkApi.getMainService()
                .urlParse(map("url", "看看这个 https://v.douyin.com/xyz/ 复制打开")).blockingFirst();
        // The parsed URL is served by the test server as an mp4; bytes 4 to 7 of an MP4 file hold
        // the "ftyp" box type.
        try (Response video = new OkHttpClient().newCall(new Request.Builder().url(parsed.getData().getUrl()).build())
                .execute()) {
            assertEquals("video/mp4", video.header("Content-Type"));
            assertTrue(new String(video.body().bytes(), 4, 4, "ISO-8859-1").equals("ftyp"));
        }
    }

    @Test
    public void translateGoesToTheLocalServer() {
        // Although a full external URL is passed, the local server answers, and its translation
        // here equals the input text.
        assertEquals("你好", NetWorkApi.getOtherService().baiduTrans("http://api.fanyi.baidu.com/api/trans/vip/translate",
                map("q", "你好", "from", "auto", "to", "en", "appid", "1", "salt", "2", "sign", "3"))
                .blockingFirst().getTransResult().get(0).getDst());
    }
}
