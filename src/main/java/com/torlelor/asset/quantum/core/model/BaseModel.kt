package com.torlelor.asset.quantum.core.model

/**
 * Base of the quantum payload models, serialized with Gson.
 */
abstract class BaseModel
