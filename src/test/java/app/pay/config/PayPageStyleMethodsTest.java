package app.pay.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jj.qx.frontend.config.ConfigGrpc;
import com.jj.qx.frontend.config.Pay;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

import org.junit.Test;

public class PayPageStyleMethodsTest {

    /** The hand-written descriptor reaches the generated Config service; the three configs travel serialized in the reply. */
    @Test
    public void getPayPageStyleOverInProcessServer() throws Exception {
        H5ButtonSettings h5 = H5ButtonSettings.newBuilder().setIsShowButton(true).setH5Url("https://pay.example/h5").build();
        NoticeConfig notice = NoticeConfig.newBuilder().setNoticeText("充值说明").build();
        PopNoticeConfig pop = PopNoticeConfig.newBuilder().setIsPopNotice(true).build();
        String name = InProcessServerBuilder.generateName();
        Server server = InProcessServerBuilder.forName(name).directExecutor()
                .addService(new ConfigGrpc.ConfigImplBase() {
                    @Override
                    public void getPayPageStyle(PayPageStyleRequest request, StreamObserver<Pay.PayPageStyleRes> observer) {
                        observer.onNext(Pay.PayPageStyleRes.newBuilder()
                                .setH5ButtonSettings(h5.toByteString())
                                .setNoticeConfig(notice.toByteString())
                                .setPopNoticeConfig(pop.toByteString())
                                .build());
                        observer.onCompleted();
                    }
                })
                .build().start();
        ManagedChannel channel = InProcessChannelBuilder.forName(name).directExecutor().build();
        try {
            assertSame(PayPageStyleMethods.getPayPageStyleMethod(), PayPageStyleMethods.getPayPageStyleMethod());
            Pay.PayPageStyleRes res = ClientCalls.blockingUnaryCall(channel, PayPageStyleMethods.getPayPageStyleMethod(),
                    CallOptions.DEFAULT, PayPageStyleRequest.getDefaultInstance());

            assertEquals(h5, H5ButtonSettings.parseFrom(res.getH5ButtonSettings()));
            assertEquals("https://pay.example/h5", H5ButtonSettings.parseFrom(res.getH5ButtonSettings()).getH5Url());
            assertEquals("充值说明", NoticeConfig.parseFrom(res.getNoticeConfig()).getNoticeText());
            assertTrue(PopNoticeConfig.parseFrom(res.getPopNoticeConfig().toByteArray()).getIsPopNotice());
        } finally {
            channel.shutdownNow();
            server.shutdownNow();
        }
    }
}
