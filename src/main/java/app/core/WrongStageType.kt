/*
 * Configuration error that names a stage and the type the stage wrongly has.
 */
package app.core

internal data class WrongStageType(
    val stage: String,
    val type: String
) : InvalidConfigurationException("Stage $stage has a wrong type ($type")
