package app.strings

/**
 * Kho các message đa ngôn ngữ, được lấy từ GameController
 * Được lưu trữ dạng enum
 *
 */
enum class MessageKey {
	TITLE,

	LOADING,             // appear first in loading screen
	MAPS,
	SHOP,
	MORE,
	BACK,                // button to maps screen
	CANCEL,

	LATER,

	YES,
	NO,

	DOWNLOAD,
	UNLOCK,
	DESCRIPTION,

	WATCH,
	BUY,

	RATE,
	CLAIM,
	TRIPLE,

	SHOW_REWARD,
	OPEN_CHEST,
	CLAIM_REWARD,
	TRIPLE_REWARD,

	NOT_ENOUGH,
	TO_UNLOCK,

	TO_DISABLE,
	TO_LIKE,
	TO_RATE,
	MORE_APP,


	/**
	 * DESCRIPTION_1 to DESCRIPTION_24 map one to one onto the HouseCatalog entries, so a new house
	 * needs a new key here.
	 */
	DESCRIPTION_1,
	DESCRIPTION_2,
	DESCRIPTION_3,
	DESCRIPTION_4,
	DESCRIPTION_5,
	DESCRIPTION_6,
	DESCRIPTION_7,
	DESCRIPTION_8,
	DESCRIPTION_9,
	DESCRIPTION_10,
	DESCRIPTION_11,
	DESCRIPTION_12,
	DESCRIPTION_13,
	DESCRIPTION_14,
	DESCRIPTION_15,
	DESCRIPTION_16,
	DESCRIPTION_17,
	DESCRIPTION_18,
	DESCRIPTION_19,
	DESCRIPTION_20,
	DESCRIPTION_21,
	DESCRIPTION_22,
	DESCRIPTION_23,
	DESCRIPTION_24
}
