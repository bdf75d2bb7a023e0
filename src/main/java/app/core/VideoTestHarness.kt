package app.core

/**
 * The video test engine the SDK's video test controller runs on (VideoTestHarnessImpl).
 */
interface VideoTestHarness
