/*
 * One load: the network's ad unit or slot id, how many ads to load and the targeting.
 */
package ru.elsator.mediation

import ru.elsator.ads.common.AdRequest

class MediationRequest(val id: String, val count: Int, val adParams: AdRequest)
