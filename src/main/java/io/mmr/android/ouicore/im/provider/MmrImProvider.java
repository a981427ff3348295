/*
 * Static holder for the IM clients that the rest of the code looks up. The fields start as WuKong
 * implementations, and the message and conversation clients are built with an empty user id until
 * configureForUser replaces them with clients bound to a user. configureForUser also registers
 * data sources the first time it runs, then notifies the optional ProviderChangedListener.
 * syncOfflineMessagesNow does nothing until that registration has happened. Package-private hooks
 * let tests swap the data-source controller and reset the registration flag.
 */
package io.mmr.android.ouicore.im.provider;

import io.mmr.android.ouicore.im.wukong.WuKongConversationClient;
import io.mmr.android.ouicore.im.wukong.WuKongDataSources;
import io.mmr.android.ouicore.im.wukong.WuKongImClient;
import io.mmr.android.ouicore.im.wukong.WuKongMessageClient;

public final class MmrImProvider {
    /**
     * These defaults are created when the class loads, so imClient() never returns null. The
     * setters below also refuse null.
     */
    private static MmrImClient imClient = new WuKongImClient();
    private static MmrMessageClient messageClient = new WuKongMessageClient("");
    private static MmrConversationClient conversationClient = new WuKongConversationClient("");
    /**
     * This flag is set only after register() returns. If register throws, it stays false, and the
     * next configureForUser tries again.
     */
    private static boolean dataSourcesRegistered = false;
    private static ProviderChangedListener providerChangedListener;
    private static DataSourcesController dataSourcesController = new DefaultDataSourcesController();

    private MmrImProvider() {
    }

    public static MmrImClient imClient() {
        return imClient;
    }

    /**
     * A null argument is ignored and the previous client is kept.
     */
    public static void setImClient(MmrImClient client) {
        if (client != null) {
            imClient = client;
        }
    }

    public static MmrMessageClient messageClient() {
        return messageClient;
    }

    public static void setMessageClient(MmrMessageClient client) {
        if (client != null) {
            messageClient = client;
        }
    }

    /**
     * Replaces any message or conversation client set earlier through the setters with new WuKong
     * clients for this user. Calling it again for another user swaps the clients again, but data
     * sources are still registered only once.
     */
    public static void configureForUser(String userId) {
        messageClient = new WuKongMessageClient(userId);
        conversationClient = new WuKongConversationClient(userId);
        registerDataSourcesOnce();
        // The listener is copied into a local, so the null check and the call use the same
        // reference.
        ProviderChangedListener listener = providerChangedListener;
        if (listener != null) {
            listener.onProviderChanged(userId);
        }
    }

    public static MmrConversationClient conversationClient() {
        return conversationClient;
    }

    public static void setConversationClient(MmrConversationClient client) {
        if (client != null) {
            conversationClient = client;
        }
    }

    /**
     * Runs under the class lock, so two concurrent calls cannot both reach register().
     */
    private static synchronized void registerDataSourcesOnce() {
        if (dataSourcesRegistered) {
            return;
        }
        dataSourcesController.register();
        dataSourcesRegistered = true;
    }

    /**
     * Returns silently if configureForUser has not run yet, so an early call does not sync
     * anything.
     */
    public static synchronized void syncOfflineMessagesNow(String userId) {
        if (!dataSourcesRegistered) {
            return;
        }
        dataSourcesController.syncOfflineMessagesNow(userId);
    }

    /**
     * Passing null restores the default controller. Clearing the flag makes the next
     * configureForUser register again with the new controller.
     */
    static synchronized void setDataSourcesRegistrarForTesting(DataSourcesController controller) {
        dataSourcesController = controller == null ? new DefaultDataSourcesController() : controller;
        dataSourcesRegistered = false;
    }

    public static synchronized void setProviderChangedListener(ProviderChangedListener listener) {
        providerChangedListener = listener;
    }

    static synchronized void setOnProviderChangedForTesting(ProviderChangedListener listener) {
        providerChangedListener = listener;
    }

    public interface ProviderChangedListener {
        void onProviderChanged(String userId);
    }

    interface DataSourcesController {
        void register();

        void syncOfflineMessagesNow(String userId);
    }

    /**
     * Creates WuKongDataSources lazily on first use and reuses that one instance for both register
     * and sync.
     */
    private static class DefaultDataSourcesController implements DataSourcesController {
        private WuKongDataSources dataSources;

        @Override
        public void register() {
            getDataSources().register();
        }

        @Override
        public void syncOfflineMessagesNow(String userId) {
            getDataSources().syncOfflineMessagesNow(userId);
        }

        /**
         * This method has no lock of its own. It is reached only through MmrImProvider's
         * synchronized static methods, which hold the class lock.
         */
        private WuKongDataSources getDataSources() {
            if (dataSources == null) {
                dataSources = new WuKongDataSources();
            }
            return dataSources;
        }
    }
}
