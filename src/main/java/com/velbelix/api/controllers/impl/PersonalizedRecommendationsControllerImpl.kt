package com.velbelix.api.controllers.impl

import com.velbelix.api.controllers.PersonalizedRecommendationsController

/**
 * The PersonalizedRecommendationsController of the app; the interface declares no operation yet.
 */
class PersonalizedRecommendationsControllerImpl : PersonalizedRecommendationsController
