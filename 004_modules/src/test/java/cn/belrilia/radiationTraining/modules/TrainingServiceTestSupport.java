package cn.belrilia.radiationTraining.modules;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.modules.training.TrainingServiceApplication;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.UUID;

import org.junit.jupiter.api.function.Executable;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * One Spring context (the whole training-service) shared by every test class of this module. It
 * reads the database named by DB_NAME (radiation_training when unset) and Redis on 127.0.0.1:6379,
 * and subscribes to the ZooKeeper registry on 127.0.0.1:2181 without registering anything. Its
 * Dubbo port is one the system hands out (not the next free one after 20880, which programs
 * starting at the same time race for), and its remote references look in the group
 * "training-test", so a running training-service or the other services are neither disturbed nor
 * called. A test that reaches another program replaces that reference with a stand-in through
 * {@link #replaceReference}.
 */
@SpringBootTest(classes = TrainingServiceApplication.class,
        webEnvironment = SpringBootTest.WebEnvironment.NONE,
        properties = {
                "dubbo.registries.public_nacos.register=false",
                "dubbo.registries.local_nacos.register=false",
                "dubbo.consumer.group=training-test",
                "xxljob.switch=off"
        })
public abstract class TrainingServiceTestSupport {

    @DynamicPropertySource
    static void dubboPort(DynamicPropertyRegistry registry) throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            registry.add("dubbo.protocol.port", () -> port);
        }
    }

    /**
     * A short text unique to this run, for names that must not clash with earlier runs.
     */
    protected static String unique() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /**
     * The call fails, and its message names the reason.
     */
    protected static void assertFailsWith(String reason, Executable call) {
        RuntimeException e = assertThrows(RuntimeException.class, call);
        assertTrue(String.valueOf(e.getMessage()).contains(reason), () -> "expected '" + reason + "' in: " + e.getMessage());
    }

    /**
     * Sets a field (a Dubbo reference to another program) of the bean behind its proxies.
     */
    protected static void replaceReference(Object bean, String field, Object standIn) {
        Object target = AopTestUtils.getUltimateTargetObject(bean);
        ReflectionTestUtils.setField(target, field, standIn);
    }
}
