package com.jalsadex.umskanban.bean
