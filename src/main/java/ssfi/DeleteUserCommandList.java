package ssfi;

import java.util.ArrayList;

/** The delete-users command (160, mode 4) with the bit mask of the slots to delete (2 bytes). */
public class DeleteUserCommandList extends ArrayList<Object> {

    public DeleteUserCommandList(int userBits) {
        add(160);
        add(4);
        add(util.BitUtil.toBytes(userBits, false));
    }
}
