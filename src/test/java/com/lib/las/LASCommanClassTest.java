package com.lib.las;

import android.app.Activity;

import com.lib.json.JSONAppsDetail;
import com.lib.json.JSONCategoryDetail;
import com.lib.json.JSONExitApps;
import com.lib.json.JSONGroupApps;
import com.lib.json.JSONSpecialApps;
import com.lib.json.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lasserver.LasServer;
import melvinex.gallarynew.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The promotion client against the LAS server stand-in, as the splash screen drives it. */
@RunWith(RobolectricTestRunner.class)
public class LASCommanClassTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so every test begins with the data
     * LasServer.readData() returns.
     */
    private LasServer server;
    private Activity activity;
    /**
     * JUnit builds a new test instance per test method, so calls, message and the other fields
     * start empty in each test.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = LasServer.start(LasServer.readData());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // This also runs after tests that already stopped the server themselves, so a second stop
        // must do no harm.
        server.stop();
    }

    @Test
    public void appDetailAndGroupAppsReachTheListenerParsed() {
        LASCommanClass las = new LASCommanClass(activity, recorder);
        las.callAppsDetail("101");
        // The first answer is the one that takes calls from 0 to 1.
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return recorder.calls > 0;
            }
        });
        // The listener's errorMsg is "-" on this successful answer, not null or empty.
        assertEquals("-", recorder.message);
        JSONAppsDetail detail = recorder.appDetail.get(0);
        assertEquals("1", detail.getIsRevenewAd());
        assertEquals("0", detail.getStopAdShow());
        assertEquals("1", detail.getIsOneSignal());

        las.callGroupApps("201");
        // The counter is cumulative, so the group answer is the second callback: calls > 1.
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return recorder.calls > 1;
            }
        });
        // The campId handed to the listener is the id that was requested.
        assertEquals("201", recorder.campId);
        assertEquals("Gallery friends", recorder.groupApps.getGName());
        assertEquals(7, recorder.groupApps.getListGroupApp().size());
        assertEquals("com.example.videocutter", recorder.groupApps.getListGroupApp().get(1).getPackage());
        assertEquals("Video Players & Editors", recorder.groupApps.getListGroupApp().get(1).getCategory());
    }

    @Test
    public void unsuccessfulAnswerAndFailedRequestTakeTheErrorBranches() {
        LASCommanClass las = new LASCommanClass(activity, recorder);
        // The server data knows no app "999": the listener gets the server's message and a null
        // list.
        las.callAppsDetail("999");
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return recorder.calls > 0;
            }
        });
        assertEquals("Unknown AppId", recorder.message);
        assertNull(recorder.appDetail);

        // With the server down the request fails, and the listener gets an empty message, a null
        // group and an empty campId.
        server.stop();
        las.callGroupApps("201");
        Wait.until(new Wait.Condition() {
            public boolean met() {
                return recorder.calls > 1;
            }
        });
        assertEquals("", recorder.message);
        assertNull(recorder.groupApps);
        assertEquals("", recorder.campId);
    }

    @Test
    public void feedbackReachesTheServerAsTyped() throws Exception {
        // the stand-in has no feedback page: a server here records the request and thanks
        server.stop();
        final List<String> queries = new ArrayList<>();
        // Binding port 80 needs the right to open that port on the machine running the test.
        HttpServer feedback = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        feedback.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // getRawQuery keeps the percent-encoding, so the decoding below checks exactly
                // what the client put on the wire.
                queries.add(exchange.getRequestURI().getRawQuery());
                byte[] body = "{\"success\":true,\"Msg\":\"Thank you\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        feedback.start();
        try {
            // The text holds &, =, %, quotes, # and an apostrophe; any of these sent unencoded
            // would split the query wrongly or change a value.
            String text = "Fast & simple = 100% \"great\" #1, isn't it?";
            new LASCommanClass(activity, recorder).callFeedback("101", "ann+photos@example.com", text);
            Wait.until(new Wait.Condition() {
                public boolean met() {
                    return recorder.calls > 0;
                }
            });
            assertEquals("Thank you", recorder.message);
            Map<String, String> sent = new LinkedHashMap<>();
            // Each pair is split on its first '=' only (limit 2), and the value is URL-decoded. A
            // raw '&' in the text would add a pair and break the map comparison.
            for (String pair : queries.get(0).split("&")) {
                sent.put(pair.split("=", 2)[0], URLDecoder.decode(pair.split("=", 2)[1], "UTF-8"));
            }
            Map<String, String> typed = new LinkedHashMap<>();
            typed.put("AppId", "101");
            typed.put("EmailId", "ann+photos@example.com");
            typed.put("Feedback", text);
            // Map.equals ignores entry order, so this checks the names and values of the three
            // parameters, not their sequence.
            assertEquals(typed, sent);
        } finally {
            // This stops the server in finally, so port 80 is freed even when an assertion fails.
            feedback.stop(0);
        }
    }

    @Test
    public void jsonParserRulesOnBrokenAnswers() {
        // An answer with no list gives an empty result, not null.
        assertTrue(JsonParser.getGroupAppDetail("{\"success\":true}").isEmpty());
        // a non-object element ends the list: what came before it stays
        assertEquals(1, JsonParser.getAppDetail("{\"Key\":[{\"Name\":\"A\"},5,{\"Name\":\"B\"}]}").size());
        // "response" and "result" count as success keys just like "success".
        assertTrue(JsonParser.isSuccessed("{\"response\":true}"));
        assertTrue(JsonParser.isSuccessed("{\"result\":true}"));
        // only the first key present counts
        assertFalse(JsonParser.isSuccessed("{\"success\":false,\"result\":true}"));
        // A body that is not a JSON object gives false rather than an exception.
        assertFalse(JsonParser.isSuccessed("-1"));
    }

    /**
     * Only the app-detail, group-list and feedback callbacks record anything; the others are
     * empty, and a test relying on them would wait forever.
     */
    static class Recorder implements LASCommanClass.OnLASCommanClassListener {
        int calls;
        String message;
        String campId;
        ArrayList<JSONAppsDetail> appDetail;
        JSONGroupApps groupApps;

        @Override
        public void onResultAppDetail(String errorMsg, ArrayList<JSONAppsDetail> appDetail) {
            // Each callback overwrites the fields, so assertions always see the latest answer,
            // including a null list on failure.
            this.message = errorMsg;
            this.appDetail = appDetail;
            calls++;
        }

        @Override
        public void onResultGroupAdList(String errorMsg, JSONGroupApps groupApps, String campId) {
            this.message = errorMsg;
            this.groupApps = groupApps;
            this.campId = campId;
            calls++;
        }

        @Override
        public void onResultDownlaodUpdate(boolean isSuccess) {
        }

        @Override
        public void onResultExitAdList(String errorMsg, ArrayList<JSONExitApps> listExitApps) {
        }

        @Override
        public void onResultSpecialAdList(String errorMsg, ArrayList<JSONSpecialApps> listSpecialApps, String campId) {
        }

        @Override
        public void onResultFavouriteUpdate(String message, String isFavourite) {
        }

        @Override
        public void onResultJSONMaster(String message, ArrayList<JSONCategoryDetail> categoryDetail, String jsonName) {
        }

        @Override
        public void onResultJSONDetail(String jsonResult) {
        }

        @Override
        public void onResultFeedback(String message) {
            this.message = message;
            calls++;
        }
    }
}
