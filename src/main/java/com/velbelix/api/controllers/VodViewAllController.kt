package com.velbelix.api.controllers

interface VodViewAllController
