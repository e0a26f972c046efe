/*
 * Checks that VolleyService sends GET and POST requests to the local backend and hands each
 * answer, keyed by the type string given with the request, to the VolleyResult callback. The
 * callback records successes and errors in one map, which answer() waits on through
 * Backend.idleUntil. The server is started once for the whole class.
 */
package com.dorbenia.in;

import static org.junit.Assert.*;

import com.android.volley.VolleyError;
import com.dorbenia.in.Common.VolleyService;
import com.dorbenia.in.Interfaces.VolleyResult;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Job 22: VolleyService GET and POST reach the server and answer through VolleyResult. */
@RunWith(RobolectricTestRunner.class)
public class VolleyServiceTest {

    /**
     * Successes store the JSONObject and errors the VolleyError, so each caller casts to the kind
     * it expects.
     */
    final Map<String, Object> answers = new HashMap<>();
    final VolleyService service = new VolleyService(new VolleyResult() {
        public void volleySuccess(String type, JSONObject response) { answers.put(type, response); }
        public void volleyError(String type, VolleyError error) { answers.put(type, error); }
    }, RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    Object answer(String type) throws InterruptedException {
        // The test fails when idleUntil returns false, which happens when no answer of that type
        // arrived.
        assertTrue(Backend.idleUntil(() -> answers.containsKey(type)));
        return answers.get(type);
    }

    @Test
    public void getAndPostAnswerWithTheServersJson() throws Exception {
        String base = "http://www.ridewell.example/webservices/customer/";
        service.getDataVolley("contact", base + "customer-contact-details.php");
        service.postDataVolley("profile", base + "customer-get-profile.php",
                new JSONObject("{\"cab\":{\"custMobile\":\"9876543210\"}}"));
        assertEquals("Ridewell Cabs Pvt. Ltd.", ((JSONObject) answer("contact")).getJSONObject("data").getString("company"));
        assertEquals("Demo User", ((JSONObject) answer("profile")).getJSONObject("data").getString("uname"));

        // Later requests share the queue and its threads.
        int threads = Thread.activeCount();
        service.getDataVolley("again", base + "customer-contact-details.php");
        answer("again");
        assertTrue(Thread.activeCount() < threads + 4);
    }

    @Test
    public void anUnknownAddressReachesVolleyError() throws Exception {
        service.getDataVolley("missing", "http://www.ridewell.example/webservices/customer/no-such-page.php");
        // A missing page reaches volleyError, not volleySuccess, with the server's 404 in
        // networkResponse.
        assertEquals(404, ((VolleyError) answer("missing")).networkResponse.statusCode);
    }
}
