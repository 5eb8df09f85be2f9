/*
 * Subtype of ILogInfoProvider that adds no members.
 */
package de.priraria.steuerscan.repository.logging

import de.priraria.webservices.services.ILogInfoProvider

interface IMailInfoProvider : ILogInfoProvider
