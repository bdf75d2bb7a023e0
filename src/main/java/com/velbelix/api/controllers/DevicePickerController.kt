package com.velbelix.api.controllers

interface DevicePickerController
