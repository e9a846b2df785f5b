package cn.belrilia.radiationTraining.modules.sys;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.UUID;
import java.util.function.Predicate;

import org.junit.jupiter.api.function.Executable;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * One Spring context (the whole sys-service) shared by every test class. It reads the database named
 * by DB_NAME (radiation_training when unset), Redis on 127.0.0.1:6379 and registers its providers in
 * the ZooKeeper registry on 127.0.0.1:2181 under the group "sys-test", on a free Dubbo port, so a
 * running sys-service is neither disturbed nor called. Mail and SMS go to the outside-standins
 * program (127.0.0.1:3025 and :8090), which must be running.
 */
@SpringBootTest(classes = TrainingSysServiceApplication.class, properties = {
        "dubbo.protocol.port=20897",
        "dubbo.provider.group=" + SysServiceTestSupport.GROUP,
        "dubbo.consumer.group=" + SysServiceTestSupport.GROUP,
        "xxljob.switch=off"
})
public abstract class SysServiceTestSupport {

    static final String GROUP = "sys-test";

    private static final HttpClient HTTP = HttpClient.newHttpClient();

    /**
     * A short text unique to this run, for names that must not clash with earlier runs.
     */
    protected static String unique() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /**
     * A mobile number unique enough for one run.
     */
    protected static String mobile() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100_000_000L);
    }

    /**
     * The call fails, and its message (also when wrapped by Dubbo) names the reason.
     */
    protected static void assertFailsWith(String reason, Executable call) {
        RuntimeException e = assertThrows(RuntimeException.class, call);
        assertTrue(String.valueOf(e.getMessage()).contains(reason), () -> "expected '" + reason + "' in: " + e.getMessage());
    }

    /**
     * Polls a GET on the outside stand-ins until the body satisfies the check (10 s at most).
     */
    protected static String awaitStandin(String path, Predicate<String> check) throws Exception {
        String body = "";
        for (int i = 0; i < 50; i++) {
            HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:8090" + path))
                    .timeout(Duration.ofSeconds(5)).GET().build();
            body = HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body();
            if (check.test(body)) {
                return body;
            }
            Thread.sleep(200);
        }
        return body;
    }
}
