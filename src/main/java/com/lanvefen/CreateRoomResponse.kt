/*
 * Holds a success flag, optional error and message text, and nullable RoomInfo, TcpInfo and
 * GameInfo.
 */
package com.lanvefen

data class CreateRoomResponse(val success:Boolean,val error:String? = null,val message:String? = null,val room:RoomInfo?,val tcp:TcpInfo?,val game:GameInfo?)
