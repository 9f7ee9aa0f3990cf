/*
 * What the user earned by watching a rewarded ad.
 */
package ru.elsator.ads.rewarded

class Reward(val type: String, val amount: Int)
