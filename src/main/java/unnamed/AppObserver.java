package unnamed;

/**
 * Screen that shows the load list and follows the data and network changes of the app.
 */
public interface AppObserver {

    void onDataChanged();

    void onNetworkConnectivityChanged(boolean isConnected);

    void onNoNetwork();

    void refreshLoadListUi();

    void setupLoadingDialog();
}
