/*
 * The ads SDK's logger, handed in by its caller.
 */
package ru.elsator.mediation

interface MediationLogger {
    fun w(message: String)
}
