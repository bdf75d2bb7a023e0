/*
 * Configuration error that names a stage and the parameter that is outside its spec.
 */
package app.core

internal data class ParameterOutOfSpec(
    val stage: String,
    val parameter: String
) : InvalidConfigurationException("Stage $stage's $parameter is out of spec")
