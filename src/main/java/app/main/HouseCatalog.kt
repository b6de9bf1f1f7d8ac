package app.main

import app.strings.MessageKey

/**
 * houseNames and descriptions are parallel arrays of 24 entries, read by index tier - 1, so an
 * entry added or moved in one must be matched in the other. descriptions is resolved once, when
 * the object is built, through MainGame.controller. The catalog must therefore be created after
 * MainGame has set the controller, or the lateinit access throws. Its text also never follows a
 * later language change.
 */
class HouseCatalog {

    /**
     * Danh sách tên các ngôi nhà trong game
     */
    val houseNames = arrayOf(
        "Command Block House",
        "Jungle Tree House",
        "Underwater House",
        "Luxurious Modern Mansion",
        "Mini Modern House",
        "Cliffside Modern House",
        "SG Modern Mansion",
        "Large Modern House",
        "Bubble Mansion",
        "Survival House",
        "Beachside Villa",
        "Pink Mansion",
        "Hobbit House",
        "Small Luxurious House",
        "Link House",
        "Krusty Krab",
        "For Two Friends",
        "Largest Bunker",
        "BlockBuilder Blockville",
        "Tree House",
        "Survival Fortress",
        "Tony Stark Mansion",
        "Mansion House",
        "Hello, Neighbor"
    )
    /**
     * Mục đích:
     * - Danh sách song song với tên ngôi nhà
     * - Dùng để hiển thị mô tả cho từng map
     * - Nội dung lấy từ hệ thống đa ngôn ngữ
     */

    val descriptions: Array<String> =
        arrayOf(
            MainGame.controller.getString(MessageKey.DESCRIPTION_1), // House 1
            MainGame.controller.getString(MessageKey.DESCRIPTION_2), // House 2
            MainGame.controller.getString(MessageKey.DESCRIPTION_3), // House 3
            MainGame.controller.getString(MessageKey.DESCRIPTION_4), // House 4
            MainGame.controller.getString(MessageKey.DESCRIPTION_5), // House 5
            MainGame.controller.getString(MessageKey.DESCRIPTION_6), // House 6
            MainGame.controller.getString(MessageKey.DESCRIPTION_7), // House 7
            MainGame.controller.getString(MessageKey.DESCRIPTION_8), // House 8
            MainGame.controller.getString(MessageKey.DESCRIPTION_9), // House 9
            MainGame.controller.getString(MessageKey.DESCRIPTION_10), // House 10
            MainGame.controller.getString(MessageKey.DESCRIPTION_11), // House 11
            MainGame.controller.getString(MessageKey.DESCRIPTION_12), // House 12
            MainGame.controller.getString(MessageKey.DESCRIPTION_13), // House 13
            MainGame.controller.getString(MessageKey.DESCRIPTION_14), // House 14
            MainGame.controller.getString(MessageKey.DESCRIPTION_15), // House 15
            MainGame.controller.getString(MessageKey.DESCRIPTION_16), // House 16
            MainGame.controller.getString(MessageKey.DESCRIPTION_17), // House 17
            MainGame.controller.getString(MessageKey.DESCRIPTION_18), // House 18
            MainGame.controller.getString(MessageKey.DESCRIPTION_19), // House 19
            MainGame.controller.getString(MessageKey.DESCRIPTION_20), // House 20
            MainGame.controller.getString(MessageKey.DESCRIPTION_21), // House 21
            MainGame.controller.getString(MessageKey.DESCRIPTION_22), // House 22
            MainGame.controller.getString(MessageKey.DESCRIPTION_23), // House 23
            MainGame.controller.getString(MessageKey.DESCRIPTION_24)  // House 24


        )

}
