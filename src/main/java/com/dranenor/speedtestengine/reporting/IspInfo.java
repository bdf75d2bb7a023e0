package com.dranenor.speedtestengine.reporting;

import app.core.AutoValueBase;
import app.core.ConnectionState;
import app.core.ConnectivityChangeCoordinator;
import app.core.NetworkInfo2;
import app.core.TransportType;

import androidx.annotation.Nullable;

import com.dranenor.speedtest.sdk.internal.SubscriptionInspector;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * The provider of the current connection: on a mobile network, the name of the subscription's
 * carrier and where that name was found; on other networks, only the transport.
 */
public final class IspInfo extends AutoValueBase {
    @Nullable
    private final String name;
    @Nullable
    private final String nameSource;
    @Nullable
    private final String transport;

    public IspInfo(@Nullable String name, @Nullable String nameSource, @Nullable String transport) {
        this.name = name;
        this.nameSource = nameSource;
        this.transport = transport;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getNameSource() {
        return nameSource;
    }

    @Nullable
    public String getTransport() {
        return transport;
    }

    /**
     * Reads the provider for the connection the coordinator holds when asked.
     */
    public static class IspInfoProvider {
        private final ConnectivityChangeCoordinator connectivityChangeCoordinator;
        private final SubscriptionInspector subscriptionInspector;

        public IspInfoProvider(ConnectivityChangeCoordinator connectivityChangeCoordinator,
                SubscriptionInspector subscriptionInspector) {
            this.connectivityChangeCoordinator = connectivityChangeCoordinator;
            this.subscriptionInspector = subscriptionInspector;
        }

        /**
         * Without a known connection the transport is null; a carrier name that can't be found
         * leaves the name empty rather than failing.
         */
        public Single<IspInfo> rxIspInfo() {
            return Single.defer(() -> {
                connectivityChangeCoordinator.initialize();
                ConnectionState state = connectivityChangeCoordinator.currentState();
                NetworkInfo2 network = state == null ? null : state.getNetwork();
                TransportType transport = network == null ? null : network.getTransport();
                String transportName = transport == null ? null : transport.name();
                if (transport != TransportType.TRANSPORT_CELLULAR) {
                    return Single.just(new IspInfo(null, null, transportName));
                }
                return subscriptionInspector.discoverProviderName()
                        .map(found -> new IspInfo(found.getFirst(), found.getSecond(), transportName))
                        .onErrorReturnItem(new IspInfo(null, null, transportName));
            });
        }
    }

    /**
     * Reads one provider info at a time on the given executor.
     */
    public static class SingleIspInfoProvider {
        private final IspInfoProvider ispInfoProvider;
        private final Executor executor;

        public SingleIspInfoProvider(IspInfoProvider ispInfoProvider, Executor executor) {
            this.ispInfoProvider = ispInfoProvider;
            this.executor = executor;
        }

        public Single<IspInfo> rxSingleIspInfo() {
            return ispInfoProvider.rxIspInfo().subscribeOn(Schedulers.from(executor));
        }
    }
}
