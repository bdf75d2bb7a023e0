package app.core

/**
 * Handler for network change results; notifies the owner only when the network changed.
 **/
internal class NetworkChangeHandler(val owner: CombinedCellNetworkChangeMonitorImpl) : Function1<Boolean, Unit> {
  /**
   * False means no change, so the owner is not notified.
   */
  override fun invoke(networkChanged: Boolean) {
    if (networkChanged) {
      CombinedCellNetworkChangeMonitorImpl.handleChange(owner)
    }
  }
}
