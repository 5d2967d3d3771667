/*
 * A response record whose single public field carries an image as an AccountData value.
 */
package app.api.payload;

import com.tornelix.gw.structs.AccountData;

public class ImageResponse extends BaseRecord {
    public AccountData image;
}
