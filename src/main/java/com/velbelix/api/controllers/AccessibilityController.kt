package com.velbelix.api.controllers

interface AccessibilityController
