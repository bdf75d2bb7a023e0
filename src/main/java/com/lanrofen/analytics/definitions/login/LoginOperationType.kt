package com.lanrofen.analytics.definitions.login

enum class LoginOperationType(val value: String) {
    AUTO_ACCESS("autoAccess"),
    CENTRALIZED_AUTH("centralizedAuth"),
    RESUME_SESSION("resumeSession"),
    VERIFIER_AUTH("verifierAuth")
}
