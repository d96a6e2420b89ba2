package com.ixvaza.xagent.common.view

/**
 * Parameter type of CommonApi.getPosModel, which sends nothing back.
 */
interface DevicesInfoIView
