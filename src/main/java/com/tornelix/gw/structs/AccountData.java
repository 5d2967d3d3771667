/*
 * Holds the provider's brand details as a plain record whose public fields other code reads and
 * writes directly. Each trailing note names the entity element that the field carries. No checks
 * or copies are made here, so every holder shares the same logo byte array.
 */
package com.tornelix.gw.structs;

import java.util.Date;

/**
 * The brand entity (GetEntity, and brandEntity in the login replies), kept in AppUtils.appConfig
 * and stored as Gson JSON under SELECTED_ACCOUNT_ENTIITY. Public fields, all null or false until
 * set. logoDateTime dates the stored logo, and logoImageBytes is null while no logo has been
 * fetched.
 */
public class AccountData {
    public String id;               // EntityId
    public String name;             // EntityName
    public boolean hasLogo;         // EntityHasLogo
    public Date logoDateTime;       // EntityLogoDateTime
    public byte[] logoImageBytes;   // EntityLogoImageBytes
    public String phoneNumber;      // EntityPhoneNumber
    public String aboutUrl;         // EntityAboutUrl
}
