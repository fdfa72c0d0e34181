/*
 * Fetches the pay channel config and stores it, skipping the save when the fetch returns null.
 */
package com.tools.pay

internal class UserRefreshLambda {
  suspend operator fun invoke() {
    PayApi.fetchChannelConfig()?.let {
      PaySpStore.savePayChannelConfig(it)
    }
  }
}
