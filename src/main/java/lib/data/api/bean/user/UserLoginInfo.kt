package lib.data.api.bean.user

/** 登录返回即 passport 的 LoginRsp */
typealias UserLoginInfo = base.proto.front.api.passport.LoginRsp
