/*
 * Lazily builds and caches the gRPC unary method descriptor for the GetPayPageStyle call on the
 * Config service. It pairs PayPageStyleRequest with Pay.PayPageStyleRes, using protobuf-lite
 * marshallers made from each type's default instance. The getter creates the descriptor on its
 * first call and shares it through a volatile static field.
 */
package app.pay.config;

import com.jj.qx.frontend.config.Pay;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;

public final class PayPageStyleMethods {

    /**
     * Null until the first getter call; volatile so that a thread seeing a non-null value also
     * sees the fully built descriptor.
     */
    public static volatile MethodDescriptor<PayPageStyleRequest, Pay.PayPageStyleRes> payPageStyleMethod;

    public static MethodDescriptor<PayPageStyleRequest, Pay.PayPageStyleRes> getPayPageStyleMethod() {
        // Built lazily once, guarded by double-checked locking
        MethodDescriptor<PayPageStyleRequest, Pay.PayPageStyleRes> getPayPageStyleMethod =
                PayPageStyleMethods.payPageStyleMethod;
        if (getPayPageStyleMethod == null) {
            synchronized (PayPageStyleMethods.class) {
                // Re-read under the lock because another thread may have stored a descriptor after
                // the unlocked check; without this a second descriptor would be built.
                getPayPageStyleMethod = PayPageStyleMethods.payPageStyleMethod;
                if (getPayPageStyleMethod == null) {
                    PayPageStyleMethods.payPageStyleMethod = getPayPageStyleMethod =
                            MethodDescriptor.<PayPageStyleRequest, Pay.PayPageStyleRes>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "com.jj.qx.frontend.config.Config", "GetPayPageStyle"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            PayPageStyleRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            Pay.PayPageStyleRes.getDefaultInstance()))
                                    .build();
                }
            }
        }
        // Returns the local copy, so the volatile field is read at most twice per call.
        return getPayPageStyleMethod;
    }
}
