package com.common.keypro.ext
