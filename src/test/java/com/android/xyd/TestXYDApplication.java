package com.android.xyd;

import com.android.xyd.stubserver.StubServer;
import com.base.library.controller.AppManager;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * The host's part under Robolectric: the backend's stand-in runs in this JVM, and Fresco's native
 * libraries can't load on a JVM, so SoLoader runs in test mode before the app initialises Fresco.
 * Every test is a new process for the app: the screens that earlier tests left open (Robolectric
 * destroys none) are dropped from the process-wide AppManager and EventBus.
 *
 * After the app's own Fresco.initialize, Fresco is set up again for the JVM: pooled bytes in Java
 * ByteBuffers instead of NativeMemoryChunk (whose native methods SoLoader's test mode leaves
 * unlinked), the Java transcoder instead of the native one, and the whole pipeline (network,
 * disk, decode) on the calling thread without intermediate results, so an image is in its view,
 * without a fade, as soon as the view is attached.
 */
public class TestXYDApplication extends XYDApplication {

    @Override
    public void onCreate() {
        StubServer.start();
        SoLoader.setInTestMode();
        clear(AppManager.class, "instance");
        clear(EventBus.class, "defaultInstance");
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .setExecutorSupplier(new CallerThread())
                .setNetworkFetcher(new HttpFetcher())
                .build());
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field singleton = type.getDeclaredField(field);
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every pipeline task runs on the thread that asks for it. */
    private static class CallerThread implements ExecutorSupplier {
        private final Executor executor = CallerThreadExecutor.getInstance();
        @Override public Executor forLocalStorageRead() { return executor; }
        @Override public Executor forLocalStorageWrite() { return executor; }
        @Override public Executor forDecode() { return executor; }
        @Override public Executor forBackgroundTasks() { return executor; }
        @Override public Executor forLightweightBackgroundTasks() { return executor; }
    }

    /**
     * Fetches on the calling thread. No intermediate results: after one, DecodeProducer waits
     * 100 ms of SystemClock (Robolectric's paused clock) and decodes on a thread of its own.
     */
    private static class HttpFetcher extends BaseNetworkFetcher<FetchState> {
        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            return new FetchState(consumer, context);
        }

        @Override
        public boolean shouldPropagate(FetchState state) {
            return false;
        }

        @Override
        public void fetch(FetchState state, Callback callback) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(state.getUri().toString()).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    callback.onResponse(in, connection.getContentLength());
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                callback.onFailure(e);
            }
        }
    }
}
