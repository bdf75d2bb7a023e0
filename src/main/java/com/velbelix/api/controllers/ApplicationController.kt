package com.velbelix.api.controllers

interface ApplicationController
