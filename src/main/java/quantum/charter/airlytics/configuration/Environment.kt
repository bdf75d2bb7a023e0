package quantum.charter.airlytics.configuration

/**
 * Which bundled default configuration (config_dev or config_prod) and collector endpoint the core
 * uses.
 */
enum class Environment {
    Dev,
    Prod
}
