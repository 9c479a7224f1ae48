/*
 * Checks how ResultObserver routes an Rx stream's outcome. A value goes to onSuccess, then
 * onResult. An error becomes one message that reaches onFailure, onFail and onError in that order.
 * messageOf is tested directly on three error shapes: a JSON envelope reduced to its "error"
 * field, plain text carried with code 203, and a network exception, which must give a non-empty
 * text without the exception's own message.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsalio.global.network.HttpCodeException;
import com.valsalio.global.network.ServerException;

import net.ellazo.ResultObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultObserverTest {

    /**
     * Each callback is logged with its prefix, so which callbacks ran, and in what order, is
     * compared as one list.
     */
    private static final class Recorder extends ResultObserver<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(String s) {
            calls.add("success:" + s);
        }

        @Override
        public void onResult(String s) {
            calls.add("result:" + s);
        }

        @Override
        public void onFailure(String message) {
            calls.add("failure:" + message);
        }

        @Override
        public void onFail(String message) {
            calls.add("fail:" + message);
        }

        @Override
        public void onError(String message) {
            calls.add("error:" + message);
        }
    }

    @Test
    public void bodyGoesToSuccessAndResult() {
        Recorder r = new Recorder();
        Observable.just("ok").subscribe(r);
        assertEquals(List.of("success:ok", "result:ok"), r.calls);
    }

    @Test
    public void serverEnvelopeErrorTextReachesEveryFailureCallback() {
        Recorder r = new Recorder();
        String envelope = "{\"httpCode\":400,\"code\":\"#1000404\",\"error\":\"Group not found\"}";
        Observable.<String>error(new ServerException(envelope)).subscribe(r);
        // Only the envelope's "error" value reaches the callbacks; the httpCode and code fields do
        // not appear in the message.
        assertEquals(List.of("failure:Group not found", "fail:Group not found", "error:Group not found"), r.calls);
    }

    @Test
    public void httpCodeExceptionWithEnvelopeIsReducedToItsErrorText() {
        assertEquals("Code expired", ResultObserver.messageOf(
                new HttpCodeException("{\"httpCode\":400,\"code\":\"#1000406\",\"error\":\"Code expired\"}", 400)));
        // 203 carries the error text itself
        assertEquals("Please sign in again", ResultObserver.messageOf(new HttpCodeException("Please sign in again", 203)));
    }

    @Test
    public void networkFailureGivesTheNetworkText() {
        String message = ResultObserver.messageOf(new ConnectException("refused"));
        // The produced text doubles as the assertion message, so a failure shows what messageOf
        // returned.
        assertTrue(message, !message.isEmpty() && !message.contains("refused"));
    }
}
