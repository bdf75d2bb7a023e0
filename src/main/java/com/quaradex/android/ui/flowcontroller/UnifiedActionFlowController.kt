package com.quaradex.android.ui.flowcontroller

interface UnifiedActionFlowController
