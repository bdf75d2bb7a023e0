package app.core

/**
 * Handler for active subscription changes; notifies the owner for every change it receives.
 **/
internal class StageChangeHandler(val owner: CombinedCellNetworkChangeMonitorImpl) : Function1<ActiveSubscriptionChange, Unit> {
  /**
   * The change type is ignored; every change makes the owner run handleChange.
   */
  override fun invoke(changeType: ActiveSubscriptionChange) {
    CombinedCellNetworkChangeMonitorImpl.handleChange(owner)
  }
}
